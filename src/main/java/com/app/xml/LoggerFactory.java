package com.app.xml;

public interface LoggerFactory {
	Logger getLogger(String name);
}
