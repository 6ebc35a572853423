// Stand-in for the microblog SDK's constants : the result codes of a share.
package com.sina.weibo.sdk.constant;

public class WBConstants {

	public static final class ErrorCode {

		public static final int ERR_OK = 0;
		public static final int ERR_CANCEL = 1;
		public static final int ERR_FAIL = 2;
	}
}
