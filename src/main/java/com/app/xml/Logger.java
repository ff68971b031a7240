package com.app.xml;

public interface Logger {
	void logThrowable(String msg, Throwable tr);
	
	void trace(String msg);
	
	void debug(String msg);
	void info(String msg);
	void warn(String msg);
	void error(String msg);

}
