/*
 * Runs one-off app startup work on an IntentService worker thread instead of the main thread.
 * start() sends an intent with ACTION_INIT, and onHandleIntent runs performInit only for that
 * action. performInit sets up MultiDex, a crash handler, Fresco, Bugly, StatsHelper and the
 * OkHttpUtils client in that order, and logs begin and end timestamps so the time taken can be
 * read from the log.
 */
package com.britevel.cre.crv.ewj.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.crash.CrashGuard;
import com.britevel.cre.crv.lib.utils.AppUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

/**
 * Application 初始化在子线程
 */
public class InitializeService extends IntentService  {

    /**
     * Only intents with this action trigger initialization; any other action does nothing.
     */
    private static final String ACTION_INIT = "com.britevel.cre.crv.ewj.service.action.INIT";

    public InitializeService() {
        // Used to name the worker thread, important only for debugging.
        super("InitializeService");
    }

    /**
     * Starts this service to perform the init action. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    /**
     * This method will done on a separate thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                performInit();

            }
        }
    }


    private void performInit() {
        LogUtils.d("performInit begin:" + System.currentTimeMillis());

        // MultiDex is installed first so that classes in secondary dex files can be loaded by the
        // steps after it.
        MultiDex.install(this);
        installCrashHandler();
        initFresco();

        //Bugly
        initBugly();
        StatsHelper.getInstance().init(this);
        initOkHttp();
        LogUtils.d("performInit end:" + System.currentTimeMillis());
    }

    /**
     * 异常捕获框架
     */
    private void installCrashHandler() {
        // Exceptions passed to this handler are only logged; the inner catch keeps a failure
        // during logging from escaping the handler.
        CrashGuard.install(new CrashGuard.ExceptionHandler() {

            @Override
            public void handlerException(Thread thread, Throwable throwable) {
                try {
                    Log.e("Cockroach", thread + "\n" + throwable.toString());
                    throwable.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 网络框架初始化
     */
    private void initOkHttp() {
        OkHttpUtils.init(EwjApplication.mEwjApplication);
        // Applies the debug tag and the timeouts to the instance returned by getInstance(), whose
        // client initFresco also uses for image loading.
        OkHttpUtils.getInstance()
            .debug("OkHttpUtils")
            .setConnectTimeout(15000)
            .setWriteTimeOut(30000)
            .setReadTimeOut(30000);
    }

    private void initBugly() {
        // Beta's icon and upgrade-dialog layout are set before Bugly.init so they are in place
        // when Bugly starts.
        Beta.largeIconId = R.drawable.ewj_icon;
        Beta.upgradeDialogLayoutId = R.layout.layout_update_dialog;
        BuglyStrategy strategy = new BuglyStrategy();
        // The channel reported to Bugly comes from AppUtils.getString under the
        // SENSORS_ANALYTICS_UTM_SOURCE key.
        strategy.setAppChannel(AppUtils.getString(this, "SENSORS_ANALYTICS_UTM_SOURCE"));
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initFresco() {
        // Fresco fetches images through the OkHttp client held by OkHttpUtils, so image requests
        // share that client.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(EwjApplication.mEwjApplication, OkHttpUtils.getInstance().getOkHttpClient()).build();
        Fresco.initialize(EwjApplication.mEwjApplication, config);
    }
}
