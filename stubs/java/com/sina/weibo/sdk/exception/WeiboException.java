// Stand-in for the microblog SDK's exception : a failed sign-in, share or request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
