// Stand-in for the microblog SDK's shared-object base : what a shared object carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {

	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public byte[] thumbData;
}
