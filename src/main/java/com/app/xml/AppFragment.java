package com.app.xml;

import android.support.v4.app.Fragment;

public class AppFragment extends Fragment {
}
