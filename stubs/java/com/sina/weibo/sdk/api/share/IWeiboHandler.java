// Stand-in for the microblog SDK's handler interfaces : told the result the client app sends back.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {

		void onResponse(BaseResponse baseResponse);
	}
}
