package com.app.xml;

public class Config {
	private static final Config instance = new Config();
	private final LogContext logContext = new LogContext();

	public static Config getInstance() {
		return instance;
	}

	public LogContext getOrThrow() {
		return logContext;
	}
}
