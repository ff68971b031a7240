/*
 * Runs callback tasks on a fixed pool whose threads are named from the given name plus a running
 * count, such as name-1, then name-2.
 */
package com.app.xml;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
	private final ExecutorService executor;

	public TaskExecutor(final String name, int threads) {
		// newFixedThreadPool throws for a thread count below one.
		executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, name + "-" + count.incrementAndGet());
			}
		});
	}

	// onStart() here, then call() on a pool thread, then onSuccess(result) or onError(throwable) there
	public <T> void execute(final CallbackTask<T> task) {
		task.onStart();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				T result;
				// Any Throwable from call, an Error included, goes to onError, and onSuccess is
				// skipped.
				try {
					result = task.call();
				} catch (Throwable tr) {
					task.onError(tr);
					return;
				}
				// Outside the try, so an exception thrown by onSuccess itself is never passed to
				// onError.
				task.onSuccess(result);
			}
		});
	}
}
