/*
 * Adapts the shared scan screen to a handleDecode/continueScan contract: each scanned result is
 * passed to handleDecode, and continueScan resumes the scanner.
 */
package com.zbar.lib;

import com.britevel.cre.crv.common.scan.BaseScanActivity;

/**
 * 扫码页：解码出的内容交给 handleDecode(String)，continueScan() 继续扫描
 */
public abstract class CaptureActivity extends BaseScanActivity {

	@Override
	protected void onViewsReady() {
	}

	@Override
	protected void onScanned(String result) {
		handleDecode(result);
	}

	/**
	 * 扫码结果
	 */
	protected abstract void handleDecode(String result);

	/**
	 * 继续扫描
	 */
	protected void continueScan() {
		resumeScan();
	}
}
