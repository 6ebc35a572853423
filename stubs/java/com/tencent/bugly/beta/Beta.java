// Stand-in for the upgrade SDK : no upgrade server here, so no upgrade is ever known.
package com.tencent.bugly.beta;

public class Beta {

	public static int largeIconId;
	public static int upgradeDialogLayoutId;

	public static void checkUpgrade() {
	}

	/** Null: no upgrade is known. */
	public static UpgradeInfo getUpgradeInfo() {
		return null;
	}
}
