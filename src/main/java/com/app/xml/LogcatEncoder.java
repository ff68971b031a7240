package com.app.xml;

public class LogcatEncoder {
	private LogContext context;
	private String pattern = "%msg";

	public void setContext(LogContext context) {
		this.context = context;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void start() {
	}

	String encode(String msg) {
		return pattern.replace("%msg", msg);
	}
}
