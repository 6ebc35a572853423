/*
 * Small stateless helpers for network state, package version info, class names, email checks and
 * joining lists. The three version methods share getPackageInfo, which yields null when the lookup
 * fails. Each of them turns that null into a fixed fallback.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class BaseUtils {

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 应用版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package yields 0, so getVersionBuild then returns "0".
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用 build 号，即版本号的字符串
     */
    public static String getVersionBuild(Context context) {
        return String.valueOf(getVersionCode(context));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 由完整类名取简单类名，如 a.b.MainActivity 得 MainActivity
     */
    public static String getClassName(String className) {
        // With no dot, lastIndexOf gives -1 and the whole string is returned.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 列表各项的 toString() 以逗号连接，null 返回空串
     */
    public static String arrayListToString(List<?> list) {
        return arrayListToString(list, ",");
    }

    /**
     * 列表各项的 toString() 以 separator 连接，null 返回空串
     */
    public static String arrayListToString(List<?> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            // The separator goes before every element except the first. For example, [1, null, 3]
            // gives "1,null,3", since null elements print as null.
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }
}
