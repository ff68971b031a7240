package com.app.xml;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// The URLs that loaded without an error while the app runs
public class StringRegistry {
	private static final StringRegistry instance = new StringRegistry();
	private final Set<String> strings = Collections.synchronizedSet(new HashSet<String>());

	public static StringRegistry getInstance() {
		return instance;
	}

	public void add(String s) {
		strings.add(s);
	}

	public boolean contains(String s) {
		return strings.contains(s);
	}
}
