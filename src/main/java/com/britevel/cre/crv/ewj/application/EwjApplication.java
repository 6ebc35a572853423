/*
 * App-wide entry point. onCreate stores the instance, initialises the image loader and the Baidu
 * map SDK, hands other setup to InitializeService and starts EwjPushService. The static fields
 * hold values shared across screens. gotoHomePageByName finishes activities from activityList,
 * which is inherited from BaseApplication.
 */
package com.britevel.cre.crv.ewj.application;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.britevel.cre.crv.ewj.bean.HomePromotionBean;
import com.britevel.cre.crv.ewj.bean.VersionBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.service.EwjPushService;
import com.britevel.cre.crv.ewj.service.InitializeService;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 应用的 Application
 */
public class EwjApplication extends BaseApplication {

	/**
	 * Null until onCreate has run.
	 */
	public static EwjApplication mEwjApplication;

	/** 网页通过 js 设置的用户 id */
	public static String userId;
	/** 首页底部运营位 */
	public static HomePromotionBean promotionBean;
	/** 最新版本信息 */
	public static VersionBean mVersionBean;

	@Override
	public void onCreate() {
		super.onCreate();
		mEwjApplication = this;
		// Must run before any ImageLoader.displayImage call, such as the one in LookPicActivity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 百度地图检索（地址列表、城市选择）在各页面之前初始化
		SDKInitializer.initialize(AppConfig.apiKey, this);
		// MultiDex、Fresco、Bugly、统计和 OkHttp 在子线程初始化
		InitializeService.start(this);
		startService(new Intent(this, EwjPushService.class));
	}

	public static EwjApplication getInstance() {
		return mEwjApplication;
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 回到首页：关闭除首页（MainActivity）和名为 name 的页面以外的所有页面
	 */
	public static void gotoHomePageByName(String name) {
		// Iterates a copy, so the list can change while activities finish. For example, with name
		// "OrderActivity", only MainActivity and OrderActivity stay open. With a null name, equals
		// is always false, so every activity except MainActivity is finished.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			String simpleName = activity.getClass().getSimpleName();
			if (!simpleName.equals(name) && !simpleName.equals("MainActivity")) {
				activity.finish();
			}
		}
	}
}
