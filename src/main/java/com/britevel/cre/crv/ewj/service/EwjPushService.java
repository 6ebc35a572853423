/*
 * Background service that, while it is alive, registers a DataChangeReceiver for the system's
 * once-a-minute TIME_TICK broadcast and unregisters it on destroy; it is started rather than
 * bound, since onBind returns null.
 */
package com.britevel.cre.crv.ewj.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.britevel.cre.crv.ewj.receiver.DataChangeReceiver;
import com.britevel.cre.crv.lib.utils.LogUtils;

public class EwjPushService extends Service {

    private DataChangeReceiver dataChangeReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("EwjPushService", "Created ewj push service");
        if (dataChangeReceiver == null) {
            dataChangeReceiver = new DataChangeReceiver(this.getApplicationContext());
        }
        // TIME_TICK is delivered only to receivers registered at runtime, so it cannot be declared
        // in the manifest.
        registerReceiver(dataChangeReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("EwjPushService", "onStartCommand ewj push service");
        flags = START_STICKY;
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        stopService(new Intent(getApplicationContext(), EwjPushService.class));
        if (dataChangeReceiver != null) {
            unregisterReceiver(dataChangeReceiver);
        }
        super.onDestroy();
    }
}
