// Stand-in for the social sign-in SDK's account store : no account is ever signed in here, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {

	PlatformDb() {
	}

	public String getToken() {
		return null;
	}

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
