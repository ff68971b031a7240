package com.app.xml;

import android.os.Bundle;

public abstract class BaseFragment extends AppFragment {
	public abstract void refreshData(Bundle bundle);

	// True when the fragment went back itself
	public abstract boolean handleBack();
}
