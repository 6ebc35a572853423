// Stand-in for the image library's UI-thread executor : runs tasks on the main thread.
package com.facebook.common.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class UiThreadImmediateExecutorService implements Executor {

	private static final UiThreadImmediateExecutorService instance = new UiThreadImmediateExecutorService();

	private UiThreadImmediateExecutorService() {
	}

	public static UiThreadImmediateExecutorService getInstance() {
		return instance;
	}

	/** Runs at once when called on the main thread, else posts to it. */
	@Override
	public void execute(Runnable command) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			command.run();
		} else {
			new Handler(Looper.getMainLooper()).post(command);
		}
	}
}
