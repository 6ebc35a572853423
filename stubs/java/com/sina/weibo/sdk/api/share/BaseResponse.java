// Stand-in for the microblog SDK's share response : how a share ended (WBConstants.ErrorCode).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
}
