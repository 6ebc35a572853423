/*
 * Wraps the Baidu Mobstat StatService as a single shared instance: init sets the channel and
 * sending policy, onPageStart and onPageEnd report page visits under a name derived from a class,
 * and onEvent reports custom events.
 */
package com.britevel.cre.crv.ewj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;

/**
 * 百度统计实现类
 */
public class StatisticsUtil {
    /**
     * Holder class: the JVM creates SU only when getInstance first touches LazySU, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class LazySU {
        private static final StatisticsUtil SU = new StatisticsUtil();
    }

    /**
     * 单例获取
     */
    public static StatisticsUtil getInstance() {
        return LazySU.SU;
    }

    /**
     * 初始化设置 <br/>
     * 
     * @param context
     */
    public void init(Context context) {
        StatService.setAppChannel(context, "000", true);
        StatService.setSessionTimeOut(600);
        StatService.setLogSenderDelayed(30);
        // 设置发送日志的策略：按时间间隔发送
        StatService.setSendLogStrategy(context, SendStrategyEnum.SET_TIME_INTERVAL, 2, false);
        StatService.setDebugOn(false);
    }

    /**
     * 进入UI结点统计 <br/>
     * 
     * @param context
     * @param clazz
     */
    public void onPageStart(Context context, Class<?> clazz) {
        // onPageStart and onPageEnd must be given the same class, since the name derived from it
        // is what pairs the two calls.
        StatService.onPageStart(context, ToolUtils.getClassName(clazz.getName()));
        EwjLogUtils.d("onPageStart", clazz.getName());
    }

    /**
     * 退出UI结点统计 <br/>
     * 
     * @param context
     * @param clazz
     */
    public void onPageEnd(Context context, Class<?> clazz) {
        StatService.onPageEnd(context, ToolUtils.getClassName(clazz.getName()));
        EwjLogUtils.d("onPageEnd", clazz.getName());
    }

    /**
     * 自定义事件<br/>
     * @param context
     * @param eventType
     */
    public void onEvent(Context context, Enums.EventType eventType) {
        // eventType.value must split on "#" into exactly two parts; "share#weixin" reports event
        // id "share" with label "weixin". A value with no "#", several, or a trailing one such as
        // "a#" (split drops the empty tail, leaving one part) is ignored without logging.
        if (eventType != null && context != null && !TextUtils.isEmpty(eventType.value)
                && (eventType.value.split("#").length == 2)) {
            String[] tagsAndContent = eventType.value.split("#");
            StatService.onEvent(context, tagsAndContent[0], tagsAndContent[1]);
            EwjLogUtils.d("onEvent", ToolUtils.getClassName(context.getClass().getName()) + "_tag:"
                    + tagsAndContent[0] + "content:" + tagsAndContent[1]);
        }

    }

}
