package com.app.xml;

public class LogConfigurator {
	// The basic set-up: a started "%msg" logcat output on ROOT
	public static void configure(LogContext lc) {
		LogcatEncoder encoder = new LogcatEncoder();
		encoder.setContext(lc);
		encoder.start();

		LogcatOutput output = new LogcatOutput();
		output.setName("console");
		output.setContext(lc);
		output.setEncoder(encoder);
		output.start();
		((ContextLogger)lc.getLogger("ROOT")).addAppender(output);
	}
}
