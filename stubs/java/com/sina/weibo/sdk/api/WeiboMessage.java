// Stand-in for the microblog SDK's single-object message : one shared object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public BaseMediaObject mediaObject;
}
