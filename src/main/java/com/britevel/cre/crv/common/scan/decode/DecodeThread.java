/*
 * Runs a Looper on its own thread, with a DecodeHandler built for the activity. getHandler holds
 * the caller on a latch until run has built that handler, so messages sent right after start()
 * still find it.
 */
package com.britevel.cre.crv.common.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.britevel.cre.crv.common.scan.BaseScanActivity;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的 Looper 上运行 DecodeHandler
 */
public final class DecodeThread extends Thread {

	private final BaseScanActivity activity;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(BaseScanActivity activity) {
		this.activity = activity;
	}

	public Handler getHandler() {
		try {
			// If the wait is interrupted, it ends early and the current handler value is returned.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity);
		// Counted down only after the handler exists. It must come before loop(), which does not
		// return while the looper runs.
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
