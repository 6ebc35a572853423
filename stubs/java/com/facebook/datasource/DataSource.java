// Stand-in for the image library's data source : a result or failure that subscribers are told about.
package com.facebook.datasource;

import java.util.concurrent.Executor;

public interface DataSource<T> {

	T getResult();

	Throwable getFailureCause();

	boolean close();

	void subscribe(DataSubscriber<T> dataSubscriber, Executor executor);
}
