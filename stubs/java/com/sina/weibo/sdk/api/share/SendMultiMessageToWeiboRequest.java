// Stand-in for the microblog SDK's multi-object share request : shares one multi-object message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

	public WeiboMultiMessage multiMessage;
}
