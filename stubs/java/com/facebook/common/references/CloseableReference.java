// Stand-in for the image library's closeable reference : holds a Closeable until the reference is closed.
package com.facebook.common.references;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableReference<T extends Closeable> implements Closeable {

	private T value;

	private CloseableReference(T value) {
		this.value = value;
	}

	public static <T extends Closeable> CloseableReference<T> of(T value) {
		return new CloseableReference<T>(value);
	}

	public synchronized T get() {
		return value;
	}

	/** Closes the value once; get() answers null afterwards. */
	@Override
	public void close() {
		T closing;
		synchronized (this) {
			closing = value;
			value = null;
		}
		if (closing != null) {
			try {
				closing.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeSafely(CloseableReference<?> ref) {
		if (ref != null) {
			ref.close();
		}
	}
}
