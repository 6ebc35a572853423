/*
 * Process-wide fan-out of Android messages: handlers register and unregister, and each send posts
 * a message to every handler registered at that moment.
 */
package com.britevel.cre.crv.lib.manager;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 
 * 该类为消息分发处理类，负责处理注册和注销
 * 
 */
public class MessageDispatcher {

	private static MessageDispatcher instance = null;

	private List<Handler> handlers = new Vector<Handler>();

	private MessageDispatcher() {
	}

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	public void addHandler(Handler handler) {
		this.handlers.add(handler);
	}

	public void removeHandler(Handler handler) {
		this.handlers.remove(handler);
	}

	public void sendMessage(int id, Object obj) {
		Message msg = new Message();
		msg.obj = obj;
		msg.what = id;
		sendMessage(msg);
	}

	public void sendMessage(Message msg) {
		// Iterating over a copy lets handlers be added or removed during a send;
		// Message.obtain(msg) gives each handler its own copy, because one Message cannot sit in
		// two queues.
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			handler.sendMessage(Message.obtain(msg));
		}
	}

	public void sendEmptyMesage(int id) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			handler.sendEmptyMessage(id);
		}
	}
}
