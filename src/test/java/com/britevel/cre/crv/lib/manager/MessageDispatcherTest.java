/*
 * Checks that the dispatcher hands a message to every handler registered when it is sent. Two
 * main-looper handlers record what they receive. One message goes to both handlers, then the
 * second handler is removed before an empty message is sent. The looper runs only after all sends
 * and removals.
 */
package com.britevel.cre.crv.lib.manager;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

	@Test
	public void everyRegisteredHandlerGetsItsOwnCopyUntilRemoved() {
		final List<String> got = new ArrayList<String>();
		Handler first = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add("first:" + msg.what + ":" + msg.obj);
			}
		};
		Handler second = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add("second:" + msg.what + ":" + msg.obj);
			}
		};
		MessageDispatcher dispatcher = MessageDispatcher.getInstance();
		dispatcher.addHandler(first);
		dispatcher.addHandler(second);
		dispatcher.sendMessage(7, "cart");
		dispatcher.removeHandler(second);
		dispatcher.sendEmptyMesage(8);
		dispatcher.removeHandler(first);
		// Queued messages run only now. The result "[first:7:cart, second:7:cart, first:8:null]"
		// shows that 7 reached both handlers in registration order, 8 reached only first, and
		// removing first after sending did not drop its queued message.
		ShadowLooper.idleMainLooper();

		assertEquals("[first:7:cart, second:7:cart, first:8:null]", got.toString());
	}
}
