/*
 * Adds two plain views to the activity's decor view, both hidden until enabled. One is pinned to
 * the top at status bar height, the other to the bottom at navigation bar height. Callers show
 * them with the enable setters and color the top one with setStatusBarTintResource, giving content
 * under translucent system bars a tinted backdrop.
 */
package com.britevel.cre.crv.lib.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Description:透明状态栏时, 在状态栏和导航栏的位置放一个着色的View
 */
public class StatusBarTintHelper {

    private View mStatusBarTintView;
    private View mNavigationBarTintView;

    public StatusBarTintHelper(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        Resources resources = activity.getResources();

        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getSystemBarHeight(resources, "status_bar_height"));
        statusParams.gravity = Gravity.TOP;
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView, statusParams);

        // 导航栏不透明时内容不会延伸到导航栏下面, 不需要着色
        boolean translucentNavigation = (window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        mNavigationBarTintView = new View(activity);
        FrameLayout.LayoutParams navigationParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                translucentNavigation ? getSystemBarHeight(resources, "navigation_bar_height") : 0);
        navigationParams.gravity = Gravity.BOTTOM;
        mNavigationBarTintView.setVisibility(View.GONE);
        decorView.addView(mNavigationBarTintView, navigationParams);
    }

    private static int getSystemBarHeight(Resources resources, String name) {
        // Looks up a dimen by name in the android package. getIdentifier returns 0 when no such
        // resource exists.
        int resId = resources.getIdentifier(name, "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        mNavigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
