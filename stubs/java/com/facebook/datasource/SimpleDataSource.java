// Stand-in for the image library's settable data source : finishes once with a result or a failure.
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SimpleDataSource<T> implements DataSource<T> {

	private final List<DataSubscriber<T>> subscribers = new ArrayList<DataSubscriber<T>>();
	private final List<Executor> executors = new ArrayList<Executor>();
	private T result;
	private Throwable failureCause;
	private boolean finished;
	private boolean failed;
	private boolean closed;

	private SimpleDataSource() {
	}

	public static <T> SimpleDataSource<T> create() {
		return new SimpleDataSource<T>();
	}

	public void setResult(T value) {
		finish(value, null, false);
	}

	public void setFailure(Throwable throwable) {
		finish(null, throwable, true);
	}

	private void finish(T value, Throwable throwable, boolean hasFailed) {
		List<DataSubscriber<T>> waitingSubscribers;
		List<Executor> waitingExecutors;
		synchronized (this) {
			if (finished || closed) {
				return;
			}
			finished = true;
			failed = hasFailed;
			result = value;
			failureCause = throwable;
			waitingSubscribers = new ArrayList<DataSubscriber<T>>(subscribers);
			waitingExecutors = new ArrayList<Executor>(executors);
			subscribers.clear();
			executors.clear();
		}
		for (int i = 0; i < waitingSubscribers.size(); i++) {
			notifySubscriber(waitingSubscribers.get(i), waitingExecutors.get(i), hasFailed);
		}
	}

	@Override
	public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
		boolean hasFailed;
		synchronized (this) {
			if (closed) {
				return;
			}
			if (!finished) {
				subscribers.add(dataSubscriber);
				executors.add(executor);
				return;
			}
			hasFailed = failed;
		}
		notifySubscriber(dataSubscriber, executor, hasFailed);
	}

	private void notifySubscriber(final DataSubscriber<T> dataSubscriber, Executor executor, final boolean hasFailed) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (hasFailed) {
					dataSubscriber.onFailure(SimpleDataSource.this);
				} else {
					dataSubscriber.onNewResult(SimpleDataSource.this);
				}
			}
		});
	}

	@Override
	public synchronized T getResult() {
		return result;
	}

	@Override
	public synchronized Throwable getFailureCause() {
		return failureCause;
	}

	/** Drops the result and the waiting subscribers; false when already closed. */
	@Override
	public synchronized boolean close() {
		if (closed) {
			return false;
		}
		closed = true;
		result = null;
		// Waiting subscribers are dropped here with no callback at all, unlike the image library,
		// where closing a data source that has not finished tells its subscribers through
		// onCancellation before clearing them.
		subscribers.clear();
		executors.clear();
		return true;
	}
}
