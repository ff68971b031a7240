package com.app.xml;

import android.support.v4.app.FragmentActivity;

public class CoreActivity extends FragmentActivity {
	public FragmentHelper getFragmentHelper() {
		return new FragmentHelper(getSupportFragmentManager());
	}
}
