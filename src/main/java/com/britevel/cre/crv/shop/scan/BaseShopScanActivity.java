/*
 * Base scan screen for shops. It creates a ShopManager in onCreate, adds a shop name text view
 * once the views are ready, and removes itself from the manager's observers in onDestroy.
 */
package com.britevel.cre.crv.shop.scan;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britevel.cre.crv.common.scan.BaseScanActivity;
import com.britevel.cre.crv.shop.manager.ShopManager;

/**
 * 门店扫码页基类
 */
public abstract class BaseShopScanActivity extends BaseScanActivity {

	protected ShopManager shopManager;
	protected TextView shopNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that onDestroy can call deleteObserver on it later.
		shopManager = ShopManager.createManager(getApplication());
	}

	@Override
	protected void onViewsReady() {
		setupViews();
	}

	/**
	 * 预览上方显示门店名
	 */
	protected void setupViews() {
		shopNameText = new TextView(this);
		// addContentView lays this view over the existing content. A subclass that overrides
		// setupViews must call super, or shopNameText stays null.
		addContentView(shopNameText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so that this activity is taken off the manager's observer
		// list.
		shopManager.deleteObserver(this);
		super.onDestroy();
	}
}
