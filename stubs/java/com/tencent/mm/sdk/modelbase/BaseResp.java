// Stand-in for the messenger SDK's response base : the answer the messenger hands back to the app in an intent.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	/** What the answer is to, e.g. a sent message. */
	public abstract int getType();

	/** Puts the answer into the extras the messenger starts the app's result screen with. */
	public void toBundle(Bundle bundle) {
		bundle.putInt("wxapi_resp_type", getType());
		bundle.putInt("wxapi_resp_errcode", errCode);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("wxapi_resp_errcode");
	}

	/** The type of the answer in the extras, or -1 when they hold none. */
	public static int typeOf(Bundle bundle) {
		return bundle == null ? -1 : bundle.getInt("wxapi_resp_type", -1);
	}
}
