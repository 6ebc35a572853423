// Stand-in for an obfuscated UI-thread executor of the image library : runs tasks on the main thread.
package com.facebook.common.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class f implements Executor {

	private static final f instance = new f();

	private f() {
	}

	public static f getInstance() {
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
