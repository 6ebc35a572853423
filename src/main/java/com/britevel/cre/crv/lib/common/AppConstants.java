/*
 * Holds app-wide public static settings: working directories under a hidden folder on external
 * storage, paging and text-size defaults, and preference key names.
 */
package com.britevel.cre.crv.lib.common;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    
    public static String rootDir = Environment.getExternalStorageDirectory() + File.separator + ".ewj" + File.separator;
    /**
     * Built once at class load from rootDir. Reassigning rootDir later does not move this path or
     * the two below. With storage at /storage/emulated/0 this is /storage/emulated/0/.ewj/images,
     * with no trailing separator.
     */
    public static String imagesDir = AppConstants.rootDir + "images";
    public static String tempDir = AppConstants.rootDir + "temp";
    public static String appCacheDir = AppConstants.rootDir + "appCache";
    
    public static int defaultPageSize = 10;
    public static int defaultTextSize = 14;
    public static String noValue = "-1";
    public static String companyCodeKey = "companyCode";
    public static String serveUrlKey = "serveUrl";
    public static String userNameKey = "userName";
    public static String passwordKey = "password";
    public static String pendingValue = null;
}
