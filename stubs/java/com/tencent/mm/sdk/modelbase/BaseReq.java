// Stand-in for the messenger SDK's request base : what IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
