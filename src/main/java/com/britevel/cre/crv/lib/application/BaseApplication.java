/*
 * Application subclass that, at process start, stores itself in a static field, records the real
 * screen size and creates a ConfigCache, all reached through static members. It also keeps a
 * static list of activities that callers add to and clear.
 */
package com.britevel.cre.crv.lib.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.britevel.cre.crv.lib.utils.ConfigCache;
import com.britevel.cre.crv.lib.utils.LogUtils;

import java.util.ArrayList;

/**
 * 自定义的Application
 * 
 */
public class BaseApplication extends Application {

	public static ArrayList<Activity> activityList = new ArrayList<Activity>();
	public static BaseApplication M_INSTANCE;
    private static int deviceWidth;
    private static int deviceHeight;

    public static ConfigCache mConfigCaches;

	public static String isid;

    @Override
	public void onCreate() {
		super.onCreate();
        M_INSTANCE = this;
        // Measured once here; the sizes are not updated afterwards.
        getScreenSize(BaseApplication.this);
        mConfigCaches = new ConfigCache(this);
	}

    /**
     * The cast assumes this class or a subclass is the declared application; otherwise it throws
     * ClassCastException.
     */
    public static BaseApplication getApplication(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    public static int getDeviceWidth() {
        return deviceWidth;
    }

    public static int getDeviceHeight() {
        return deviceHeight;
    }

    private void getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            // 使用api 17 获取手机的真实尺寸，也就是说虚拟按钮也算上
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, metrics);
            // Taking min and max makes the values independent of orientation: 1920x1080 in
            // landscape still gives width 1080 and height 1920.
            deviceWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            deviceHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        } catch (Exception e) {
            LogUtils.e("ToolUtils",e.getMessage());
        }
    }

	public static ArrayList<Activity> getActivityList() {
		return activityList;
	}

	/**
	 * Only empties the list; the activities themselves are not finished here.
	 */
	public static void removeAll() {
		activityList.clear();
	}

	public static void add(Activity activity) {
		activityList.add(activity);
	}
}
