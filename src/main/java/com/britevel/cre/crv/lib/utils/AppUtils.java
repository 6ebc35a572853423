/*
 * Reads app metadata: the version name through BaseUtils, and string forms of application
 * meta-data entries from the manifest.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data 值，没有时返回 null
     */
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Any value type is converted with String.valueOf, so an integer 5 in meta-data
                // comes back as "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
