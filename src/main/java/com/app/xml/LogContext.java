package com.app.xml;

import java.util.HashMap;
import java.util.Map;

public class LogContext implements LoggerFactory {
	private final ContextLogger root = new ContextLogger("ROOT", null);
	private final Map<String, ContextLogger> loggers = new HashMap<>();
	@SuppressWarnings("unused")
	private boolean androidPropsInitialized;

	@Override
	public synchronized Logger getLogger(String name) {
		if ("ROOT".equals(name)) {
			return root;
		}
		ContextLogger logger = loggers.get(name);
		if (logger == null) {
			logger = new ContextLogger(name, root);
			loggers.put(name, logger);
		}
		return logger;
	}

	// Takes ROOT's outputs away; the loggers stay, as classes keep them in static fields
	public void reset() {
		root.outputs.clear();
		root.setLevel(LogLevel.VERBOSE);
	}
}
