package com.app.xml;

public enum LogLevel {
	VERBOSE, QUIET
}
