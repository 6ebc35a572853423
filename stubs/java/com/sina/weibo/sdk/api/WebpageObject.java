// Stand-in for the microblog SDK's web page object : a shared page.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

	public String defaultText;
}
