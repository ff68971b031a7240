package com.app.xml;

public class LoggerFactory2 {
	static volatile int INITIALIZATION_STATE = 0;
	private static final int SUCCESSFUL_INITIALIZATION = 3;

	public static synchronized LoggerFactory getLoggerFactory() {
		LogContext lc = Config.getInstance().getOrThrow();
		if (INITIALIZATION_STATE != SUCCESSFUL_INITIALIZATION) {
			LogConfigurator.configure(lc);
			INITIALIZATION_STATE = SUCCESSFUL_INITIALIZATION;
		}
		return lc;
	}

	public static Logger getLogger(String name) {
		return getLoggerFactory().getLogger(name);
	}

	public static Logger create(String name) {
		return getLogger(name);
	}
}
