package com.app.xml;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContextLogger implements Logger {
	private final String name;
	private final ContextLogger root;
	final List<LogcatOutput> outputs = new CopyOnWriteArrayList<>();
	volatile LogLevel level = LogLevel.VERBOSE;

	ContextLogger(String name, ContextLogger root) {
		this.name = name;
		this.root = root != null ? root : this;
	}

	public void addAppender(LogcatOutput output) {
		outputs.add(output);
	}

	public void setLevel(LogLevel level) {
		this.level = level;
	}

	private void log(int priority, String msg) {
		if (root.level == LogLevel.QUIET) {
			return;
		}
		for (LogcatOutput output : root.outputs) {
			output.append(priority, name, msg);
		}
	}

	@Override
	public void logThrowable(String msg, Throwable tr) {
		log(Log.ERROR, msg + '\n' + Log.getStackTraceString(tr));
	}

	@Override
	public void trace(String msg) {
		log(Log.VERBOSE, msg);
	}

	@Override
	public void debug(String msg) {
		log(Log.DEBUG, msg);
	}

	@Override
	public void info(String msg) {
		log(Log.INFO, msg);
	}

	@Override
	public void warn(String msg) {
		log(Log.WARN, msg);
	}

	@Override
	public void error(String msg) {
		log(Log.ERROR, msg);
	}
}
