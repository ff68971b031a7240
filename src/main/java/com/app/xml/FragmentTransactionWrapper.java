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

	// At once: a tab's listener selects again before a queued commit would run
	public void commit() {
		transaction.commitNow();
	}
}
