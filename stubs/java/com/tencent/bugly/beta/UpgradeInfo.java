// Stand-in for the upgrade SDK's upgrade description : the new version and its notes.
package com.tencent.bugly.beta;

public class UpgradeInfo {

	public String versionName;
	public int versionCode;
	public String newFeature;
}
