/*
 * Base for shop fragments. In onCreate it wires each fragment to the shared ShopManager, the shop
 * cache database and the MessageDispatcher. It logs page_enter on create and page_exit on destroy.
 * Subclasses get dispatched messages by overriding onMessage, which the lazily created Handler
 * forwards to.
 */
package com.britevel.cre.crv.shop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.fragment.LibBaseFragment;
import com.britevel.cre.crv.shop.database.ShopDatabaseHelper;
import com.britevel.cre.crv.shop.manager.ShopManager;

/**
 * 门店模块fragment基类
 */
@SuppressLint("NewApi")
public abstract class BaseShopFragment extends LibBaseFragment {
	private Handler handler;
	protected ShopManager shopManager;
	protected DownloadDbHelper database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createManager returns one shared ShopManager, so all shop fragments hold the same
		// object.
		shopManager = ShopManager.createManager(getActivity().getApplication());
		database = ShopDatabaseHelper.getInstance(getActivity().getApplication());
		MessageDispatcher.getInstance().addHandler(getHandler());
		Tracker.track("page_enter", BaseShopFragment.this.getClass()
				.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Tracker.track("page_exit", BaseShopFragment.this.getClass()
				.getSimpleName());
		super.onDestroy();
		// Runs after super.onDestroy; it acts on the shared manager that other shop screens use
		// too.
		shopManager.deleteObservers();
	}

	protected void onMessage(Message message) {

	}

	/**
	 * Created on the first call, on that thread's looper, and then reused, so the registered
	 * handler is the one that gets every message.
	 */
	protected Handler getHandler() {
		if (handler == null)
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					onMessage(msg);
				}
			};
		return handler;
	}
}
