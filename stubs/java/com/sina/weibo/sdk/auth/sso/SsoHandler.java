// Stand-in for the microblog SDK's sign-in handler : neither the client app nor the sign-in page is reachable here, so sign-in fails.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onWeiboException(new WeiboException("The microblog app is not installed and its sign-in page is not reachable"));
			}
		});
	}

	/** authorize() starts no activity, so no result comes back for it. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
