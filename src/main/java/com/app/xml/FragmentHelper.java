package com.app.xml;

import android.support.v4.app.FragmentManager;

public class FragmentHelper {
	private final FragmentManager manager;

	public FragmentHelper(FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransactionWrapper beginTransaction() {
		return new FragmentTransactionWrapper(manager.beginTransaction());
	}
}
