// Stand-in for the social sign-in SDK's platform : its app is not installed here, so authorize() ends in onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

	private static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		final PlatformActionListener actionListener = listener;
		if (actionListener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				actionListener.onError(Platform.this, ACTION_AUTHORIZING,
						new IllegalStateException("The app of platform " + name + " is not installed"));
			}
		});
	}

	/** No account is ever signed in here, so there is none to forget. */
	public void removeAccount() {
	}

	public PlatformDb getDb() {
		return db;
	}
}
