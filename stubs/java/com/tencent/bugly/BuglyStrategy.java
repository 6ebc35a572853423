// Stand-in for the crash-report SDK's settings : keeps the channel it is given.
package com.tencent.bugly;

public class BuglyStrategy {

	private String appChannel;

	public BuglyStrategy setAppChannel(String appChannel) {
		this.appChannel = appChannel;
		return this;
	}
}
