/*
 * Starts or stops the push service from the current clock time on each broadcast it receives, with
 * the started flag keeping this instance from starting or stopping it twice in a row.
 */
package com.britevel.cre.crv.ewj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.Date;

public class DataChangeReceiver extends BroadcastReceiver {

	private boolean started = false;
	private Context context;
	private int hour = 0;
	private int minute = 0;

	public DataChangeReceiver() {
		super();
	}

	public DataChangeReceiver(Context context) {
		super();
		this.context = context;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		Date date = new Date();
		hour = date.getHours();
		minute = date.getMinutes();
		// 8 点到 20 点之间，偶数小时的前 10 分钟启动推送，之后停止
		if (hour >= 8 && hour <= 20) {
			// Example: at 10:05 with started false the service starts; at 10:30 it stops; at 11:05
			// nothing changes, because only even hours from 8 through 20 act.
			if (!started && (hour) % 2 == 0 && minute < 10) {
				if (!started) {
					started = true;
					PushManager
							.startWork(context, 0,
									AppConfig.apiSecret);
				}
			} else if (started && (hour) % 2 == 0 && minute >= 10) {
				started = false;
				PushManager.stopWork(context);
			}
		}
	}
}
