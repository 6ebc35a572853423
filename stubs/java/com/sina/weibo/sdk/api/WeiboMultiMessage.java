// Stand-in for the microblog SDK's multi-object message : a shared object plus an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public BaseMediaObject mediaObject;
	public ImageObject imageObject;
}
