package com.zbar.lib;

import com.britevel.cre.crv.common.scan.BaseScanActivity;

/**
 * 扫码页：解码出的内容交给 a(String)，c() 继续扫描
 */
public abstract class CaptureActivity extends BaseScanActivity {

	@Override
	protected void onViewsReady() {
	}

	@Override
	protected void onScanned(String result) {
		a(result);
	}

	/**
	 * 扫码结果
	 */
	protected abstract void a(String result);

	/**
	 * 继续扫描
	 */
	protected void c() {
		resumeScan();
	}
}
