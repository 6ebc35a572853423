package com.britevel.cre.crv.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.shop.manager.ShopManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shop's product and cart calls are empty in the app (nothing is sent): the screen goes as far
 * as handing the scanned code to them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAddCartActivityTest {

	/** A camera preview frame (NV21) that shows a QR code of the text once turned upright. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		BitMatrix upright = text == null ? new BitMatrix(h, w) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h, w);
		byte[] data = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				data[x + y * w] = (byte) (upright.get(h - 1 - y, x) ? 0 : 255);
			}
		}
		return data;
	}

	@Test
	public void handsTheScannedCodeToTheShop() throws Exception {
		AppHarness.start(false);
		Intent intent = new Intent().putExtra("shop_name", "城南店").putExtra("shop_id", "m_100001");
		final ScanAddCartActivity scan = Robolectric.buildActivity(ScanAddCartActivity.class, intent).setup().get();
		assertEquals("城南店", ReflectionHelpers.<android.widget.TextView>getField(scan, "shopNameText").getText().toString());
		final List<String> asked = new ArrayList<>();
		ReflectionHelpers.setField(scan, "shopManager", new ShopManager() {
			@Override
			public void getProInfoByBarCode(Context context, int msgContent, String merchantId, String barcode, TaskObserver observer) {
				asked.add(merchantId + " " + barcode);
			}
		});
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		// a frame with no code gives the shop nothing
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		AppHarness.settle();
		assertTrue(asked.isEmpty());
		shadowOf(camera).invokePreviewCallback(frame(camera, "6901234567892"));
		assertTrue(AppHarness.waitFor(() -> !asked.isEmpty()));
		assertEquals("m_100001 6901234567892", asked.get(0));
	}

	@Test
	public void closesWithoutAShop() throws Exception {
		AppHarness.backend();
		AppHarness.launch(a -> { });
		ScanAddCartActivity scan = Robolectric.buildActivity(ScanAddCartActivity.class,
				new Intent().putExtra("shop_name", "城南店")).setup().get();
		assertTrue(scan.isFinishing());
		assertEquals("店号不正确", AppHarness.lastToast());
	}
}
