/*
 * Delegates the network check to BaseUtils and sizes drawables to their intrinsic bounds.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 网络与资源工具类
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return BaseUtils.isNetworkAvailable(context);
    }

    /**
     * 按图片原始大小设置边界后返回，供 setCompoundDrawables 使用
     */
    public static Drawable getResourceId(Drawable drawable) {
        // Changes and returns the same drawable. With no intrinsic size, getIntrinsicWidth gives
        // -1.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
