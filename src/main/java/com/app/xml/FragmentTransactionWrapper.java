package com.app.xml;

import android.support.v4.app.FragmentTransaction;

public class FragmentTransactionWrapper {
	private final FragmentTransaction transaction;

	FragmentTransactionWrapper(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public void add(int containerViewId, AppFragment fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
	}

	public void show(AppFragment fragment) {
		transaction.show(fragment);
	}

	public void hide(AppFragment fragment) {
		transaction.hide(fragment);
	}

	// At once, so that a switch sees the fragment added or hidden straight away
	public void commit() {
		transaction.commitNow();
	}
}
