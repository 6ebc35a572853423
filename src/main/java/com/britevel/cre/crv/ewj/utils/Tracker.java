/*
 * Sends events to Sensors Analytics through the SensorsDataAPI instance for the application
 * context. The overloads differ only in the properties sent: none, a caller's JSONObject, a single
 * "name", or name, price and productId. trackInstallation reads UTM values from manifest meta-data
 * and records an AppInstall event. Every method catches all exceptions and prints them, so a
 * tracking error never reaches the caller.
 */
package com.britevel.cre.crv.ewj.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class Tracker {


    /**
     * 简单的事件统计
     * @param eventName
     *          事件名称
     */
    public static void track(String eventName){
        try {
            // The shared instance is looked up on each call rather than kept in a field.
            SensorsDataAPI.sharedInstance(EwjApplication.getInstance().getApplicationContext()).track(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复杂事件统计
     * @param eventName
     *          事件名称
     * @param properties
     *          包含一个或多个的属性组
     */
    public static void track(String eventName, JSONObject properties){
        try {
            SensorsDataAPI.sharedInstance(EwjApplication.getInstance().getApplicationContext()).track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复杂事件统计
     * @param eventName
     *          事件名称
     * @param name
     *          名称
     */
    public static void track(String eventName, String name){
        try {
            // For example track("view", "Apple") sends {"name":"Apple"}; org.json drops a key
            // whose value is null.
            JSONObject properties = new JSONObject();
            properties.put("name", name);
            SensorsDataAPI.sharedInstance(EwjApplication.getInstance().getApplicationContext()).track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复杂事件统计
     * @param eventName
     *          事件名称
     * @param name
     *          名称
     * @param price
     *          售价
     * @param productId
     *          产品ID
     */
    public static void trackProduct(String eventName, String name, String price, String productId){
        try {
            // Price and id are sent as strings, exactly as passed; a null argument leaves its key
            // out.
            JSONObject properties = new JSONObject();
            properties.put("name", name);
            properties.put("price", price);
            properties.put("productId", productId);
            SensorsDataAPI.sharedInstance(EwjApplication.getInstance().getApplicationContext()).track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackInstallation(){
        try {
            String utmSource = null;
            String utmCampaign = null;
            try {
                // GET_META_DATA is needed for metaData to be filled. If the manifest declares no
                // meta-data, metaData is null, and the outer catch ends the call before anything
                // is tracked.
                ApplicationInfo appInfo = EwjApplication.getInstance().getApplicationContext()
                        .getPackageManager().getApplicationInfo(EwjApplication.getInstance().getApplicationContext()
                                .getPackageName(), PackageManager.GET_META_DATA);
                utmSource = appInfo.metaData.getString("SENSORS_ANALYTICS_UTM_SOURCE");
                utmCampaign = appInfo.metaData.getString("SENSORS_ANALYTICS_UTM_CAMPAIGN");

            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is handled here, so the event is still sent, with both UTM
                // values null.
                e.printStackTrace();
            }

            JSONObject properties = new JSONObject();
            // Null UTM values remove their keys, so the properties may end up empty.
            properties.put("$utm_source", utmSource);
            properties.put("$utm_campaign", utmCampaign);
            LogUtils.d("sensors", "渠道:" + utmSource + ",广告源：" + utmCampaign);
            SensorsDataAPI.sharedInstance(EwjApplication.getInstance().getApplicationContext())
                    .trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
