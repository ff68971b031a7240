package com.app.xml;

import android.util.Log;

public class LogcatOutput {
	private String name;
	private LogContext context;
	private LogcatEncoder encoder;
	private volatile boolean started;

	public void setName(String name) {
		this.name = name;
	}

	public void setContext(LogContext context) {
		this.context = context;
	}

	public void setEncoder(LogcatEncoder encoder) {
		this.encoder = encoder;
	}

	public void start() {
		started = true;
	}

	void append(int priority, String tag, String msg) {
		if (started) {
			Log.println(priority, tag, encoder.encode(msg));
		}
	}
}
