// Stand-in for the social sign-in SDK : hands out platforms whose apps are not installed here.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** No web sign-in page is shown here, so there are no cookies to remove. */
	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
