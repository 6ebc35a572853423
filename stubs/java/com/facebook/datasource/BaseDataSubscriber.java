// Stand-in for the image library's base data subscriber : closes the data source after handling it.
package com.facebook.datasource;

public abstract class BaseDataSubscriber<T> implements DataSubscriber<T> {

	@Override
	public void onNewResult(DataSource<T> dataSource) {
		try {
			onNewResultImpl(dataSource);
		} finally {
			dataSource.close();
		}
	}

	@Override
	public void onFailure(DataSource<T> dataSource) {
		try {
			onFailureImpl(dataSource);
		} finally {
			dataSource.close();
		}
	}

	protected abstract void onNewResultImpl(DataSource<T> dataSource);

	protected abstract void onFailureImpl(DataSource<T> dataSource);
}
