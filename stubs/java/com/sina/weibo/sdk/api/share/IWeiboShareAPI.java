// Stand-in for the microblog SDK's share API : what the app asks of the microblog client.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

	boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener authListener);
}
