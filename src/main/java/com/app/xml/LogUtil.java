/*
 * Logs to Android logcat in two ways. logInfo and logError call android.util.Log through Method
 * handles looked up once by reflection, while log goes through SLF4J. configureLogback wires
 * Logback to a single logcat appender, and setVerbose switches the root logger fully on or off.
 * The reflective path lets the class load where android.util.Log is absent, and its methods then
 * return 0.
 */
package com.app.xml;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.impl.StaticLoggerBinder;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.BasicLogcatConfigurator;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

import java.lang.reflect.Method;

public class LogUtil {
	static Class<?> logClass;
	
	static Method stackTraceStringMethod;
	static Method printlnMethod;
	static Method infoMethod;
	static Method warnMethod;
	static Method errorMethod;
	
	static {
		// If the class or any lookup is missing, that handle stays null and invokeStatic returns
		// null for it.
		try {
			logClass = Class.forName("android.util.Log");
			
			stackTraceStringMethod = ReflectionUtils.findMethod(logClass, "getStackTraceString", new Class<?>[]{Throwable.class});
			printlnMethod = ReflectionUtils.findMethod(logClass, "println", new Class<?>[]{int.class, String.class, String.class});
			infoMethod = ReflectionUtils.findMethod(logClass, "i", new Class<?>[]{String.class, String.class});
			warnMethod = ReflectionUtils.findMethod(logClass, "w", new Class<?>[]{String.class, Throwable.class});
			errorMethod = ReflectionUtils.findMethod(logClass, "e", new Class<?>[]{String.class, String.class, Throwable.class});
		}
		catch (Exception e) {
			//ignore
		}
	}

	@Deprecated
	public static int log(String tag, String msg) {
		Logger logger = getLogger(tag);
		if (logger != null) {
			// Always writes at error level, and only when a logger could be obtained.
			logger.error(msg);
		}
		
		return 0;
	}
	
	private static Logger getLogger(String tag) {
		Logger logger;
		try {
			logger = LoggerFactory.getLogger(tag);
		}
		catch (Exception e) {
			// Reports through the reflective android.util.Log path, not through SLF4J, whose
			// factory just failed.
			logError("LogUtil", "loggerOfTag", e);
			logger = null;
		}
		
		return logger;
	}
	
	public static int logInfo(String tag, String msg) {
		Object r = ReflectionUtils.invokeStatic(infoMethod, tag, msg);
		// android.util.Log methods return an int. Anything else, including null from a missing
		// method or a failed call, maps to 0.
		if (r instanceof Integer) {
			return ((Integer)r).intValue();
		}
		else {
			return 0;
		}
	}
	
	public static int logError(String tag, String msg, Throwable tr) {
		Object r = ReflectionUtils.invokeStatic(errorMethod, tag, msg, tr);
		if (r instanceof Integer) {
			return ((Integer)r).intValue();
		}
		else {
			return 0;
		}
	}

	public static void configureLogback(Context context, String appVersion) {
		long start = System.currentTimeMillis();
		
		// First applies Logback's basic logcat setup to the factory bound by the SLF4J binder.
		BasicLogcatConfigurator.configure((LoggerContext)StaticLoggerBinder.getSingleton().getLoggerFactory());
		
		logInfo("LogUtil", "configureLogbackDirectly.configure:" + (System.currentTimeMillis()-start) + "ms");
		// mark the logger factory as initialized
		ReflectionUtils.swapStaticField(LoggerFactory.class, "INITIALIZATION_STATE", Integer.valueOf(3));
		// Fetched after the state swap above. The cast assumes Logback is the bound SLF4J
		// implementation.
		LoggerContext lc = (LoggerContext)LoggerFactory.getILoggerFactory();
		logInfo("LogUtil", "configureLogbackDirectly.getILoggerFactory:" + (System.currentTimeMillis()-start) + "ms");
		// reset removes the appenders added by the basic setup, so only the logcat appender built
		// below stays on the root logger.
		lc.reset();
		logInfo("LogUtil", "configureLogbackDirectly.reset:" + (System.currentTimeMillis()-start) + "ms");
		
		// Sets the context's androidPropsInitialized flag by reflection, searching up its class
		// hierarchy for the field.
		ReflectionUtils.swapField(lc, "androidPropsInitialized", Boolean.TRUE);


		PatternLayoutEncoder logcatEncoder = new PatternLayoutEncoder();
		logcatEncoder.setContext(lc);
		logcatEncoder.setPattern("%msg");
		logcatEncoder.start();

		LogcatAppender logcatAppender = new LogcatAppender();
		logcatAppender.setName("logcat");
		logcatAppender.setContext(lc);
		logcatAppender.setEncoder(logcatEncoder);
		// Both the encoder and the appender must be started before events can be written.
		logcatAppender.start();

		logInfo("LogUtil", "configureLogbackDirectly.logcatAppender:" + (System.currentTimeMillis()-start) + "ms");
		
		ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger)LoggerFactory.getLogger("ROOT");
		rootLogger.addAppender(logcatAppender);
		
		logInfo("LogUtil", "configureLogbackDirectly.finish:" + (System.currentTimeMillis()-start) + "ms");
	}
	
	/**
	 * Level.ALL passes every event; Level.OFF silences the root logger and every logger that
	 * inherits its level.
	 */
	public static void setVerbose(boolean DEBUG) {
		Logger rootLogger = LoggerFactory.getLogger("ROOT");
		if (rootLogger != null) {
			((ch.qos.logback.classic.Logger)rootLogger).setLevel(DEBUG ? Level.ALL : Level.OFF);
		}
	}
}
