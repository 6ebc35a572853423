// Stand-in for the image library's data subscriber : told when a data source has its result or failed.
package com.facebook.datasource;

public interface DataSubscriber<T> {

	void onNewResult(DataSource<T> dataSource);

	void onFailure(DataSource<T> dataSource);
}
