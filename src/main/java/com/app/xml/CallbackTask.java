/*
 * Callable base class that carries a task name and empty start, success and error hooks for
 * subclasses to override.
 */
package com.app.xml;

import java.util.concurrent.Callable;

public abstract class CallbackTask<T> implements Callable<T> {
	public final String taskName;

	public CallbackTask() {
		taskName = getClass().getName();
	}

	public CallbackTask(String name) {
		taskName = name;
	}

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onError(Throwable tr) {
	}
}
