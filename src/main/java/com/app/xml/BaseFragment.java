package com.app.xml;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	public abstract void refreshData(Bundle bundle);

	// True when the fragment went back itself
	public abstract boolean handleBack();
}
