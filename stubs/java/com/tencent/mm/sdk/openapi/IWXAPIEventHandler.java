// Stand-in for the messenger SDK's event handler : the app's result screen, which IWXAPI.handleIntent hands the answer to.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
