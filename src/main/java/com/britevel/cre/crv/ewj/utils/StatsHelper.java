/*
 * Wraps Baidu Mobile Stats (StatService) in one shared instance. init configures channel, session
 * and sending. Page start and end report a name derived from the class, and onEvent reports events
 * whose value has the form id#label.
 */
package com.britevel.cre.crv.ewj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.LogUtils;

public class StatsHelper {

    public static StatsHelper getInstance(){
        // The holder class is loaded on first use, which gives lazy, thread-safe creation of the
        // single instance.
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        StatService.setAppChannel(context, "000", true);
        // The session timeout of 600 and the sender delay of 30 are in the units StatService
        // defines.
        StatService.setSessionTimeOut(600);
        StatService.setLogSenderDelayed(30);
        StatService.setSendLogStrategy(context, SendStrategyEnum.SET_TIME_INTERVAL, 2, false);
        StatService.setDebugOn(false);
    }

    public void onPageStart(Context context, Class cls) {
        // Start and end must be called with the same class, so the names they report match.
        StatService.onPageStart(context, EwjUtils.getClassName(cls.getName()));
        LogUtils.d("onPageStart", cls.getName());
    }

    public void onPageEnd(Context context, Class cls) {
        StatService.onPageEnd(context, EwjUtils.getClassName(cls.getName()));
        LogUtils.d("onPageEnd", cls.getName());
    }

    public void onEvent(Context context, Enums.EventType event) {
        // Requires exactly one '#' with text on both sides: "cart#add" sends id "cart" and label
        // "add". "a#b#c", "cart" and "cart#" are dropped without notice, since split discards
        // trailing empty strings.
        if (event != null && context != null && !TextUtils.isEmpty(event.value) && event.value.split("#").length == 2) {
            String[] arr = event.value.split("#");
            StatService.onEvent(context, arr[0], arr[1]);
            LogUtils.d("onEvent", EwjUtils.getClassName(context.getClass().getName()) + "_tag:" + arr[0] + "content:" + arr[1]);
        }
    }

    private static class SingletonHolder {
        private static final StatsHelper instance = new StatsHelper();
    }
}
