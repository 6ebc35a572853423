// Stand-in for the microblog SDK's share request base : what IWeiboShareAPI.sendRequest takes.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

	public String transaction;
}
