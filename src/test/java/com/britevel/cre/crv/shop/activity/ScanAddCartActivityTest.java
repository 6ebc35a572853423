/*
 * Feeds ScanAddCartActivity synthetic camera frames that hold QR codes and checks the path from
 * scan to cart. A decoded code makes the screen fetch the product and show its dialog, and the
 * dialog's right button adds the product to the shop's cart. The toast then reports success or
 * lack of stock, and for a code the shop does not know it reports that no product was found. Two
 * further tests check that the screen closes with a toast when the intent has no shop_id.
 */
package com.britevel.cre.crv.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.OrderSteps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanAddCartActivityTest {

	/** A camera preview frame (NV21) that shows a QR code of the text once turned upright. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// A fresh BitMatrix is all false, so a null text gives a frame in which every pixel is
		// 255, a blank white picture with no code. The matrix is h wide and w tall, the frame's
		// sides swapped.
		BitMatrix upright = text == null ? new BitMatrix(h, w) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h, w);
		// NV21 holds w*h luma bytes followed by w*h/2 chroma bytes. For example, a 640×480 preview
		// gives 307200 + 153600 = 460800 bytes. Only the luma part is filled, and the chroma part
		// stays 0.
		byte[] data = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Frame pixel (x, y) takes upright module (h-1-y, x), so the upright code's
				// top-right corner lands at frame pixel (0, 0). The code appears turned a quarter
				// turn, and the screen has to turn it back before it can decode. A dark module
				// becomes luma 0 and a light one 255.
				data[x + y * w] = (byte) (upright.get(h - 1 - y, x) ? 0 : 255);
			}
		}
		return data;
	}

	/** The camera shows the code; once the product's dialog shows, the user adds it, and the screen says what came of it. */
	private static void scanAndAdd(Camera camera, String barcode, String shown, String result) throws Exception {
		// The frame goes to the screen's preview callback just as a camera would deliver it.
		shadowOf(camera).invokePreviewCallback(frame(camera, barcode));
		assertTrue(AppHarness.dialogShows(shown));
		// bn_right in the product dialog is the add button, and the toast that follows it must
		// equal result.
		assertEquals(result, AppHarness.toastAfter(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bn_right));
	}

	@Test
	public void scannedProductsGoIntoTheShopsCart() throws Exception {
		AppHarness.start(true);
		Intent intent = new Intent().putExtra("shop_name", "城南店").putExtra("shop_id", "m_100001");
		ScanAddCartActivity scan = Robolectric.buildActivity(ScanAddCartActivity.class, intent).setup().get();
		assertEquals("城南店", ReflectionHelpers.<android.widget.TextView>getField(scan, "shopNameText").getText().toString());
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		// a frame with no code asks the shop nothing, and the next frame is taken
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		AppHarness.settle();
		// The same latest dialog shows that the blank frame opened no product dialog.
		assertSame(before, ShadowDialog.getLatestDialog());
		scanAndAdd(camera, "6900000030018", "红富士苹果 1kg ¥15.90", "已加入购物车");
		scanAndAdd(camera, "6900000030025", "香蕉 500g ¥4.90", "已加入购物车");
		// With stock 0, the third add is answered "库存不足" instead of "已加入购物车".
		AppHarness.server().setStock("s_3004_1", 0);
		scanAndAdd(camera, "6900000030049", "东北大米 5kg ¥49.90", "库存不足");
		String cart = OrderSteps.request("cartCount?mids=m_100001", null);
		// A count of 2 covers the two successful adds, while the out-of-stock product is not in
		// the cart.
		assertTrue(cart, cart.contains("\"count\":2"));

		// An unknown barcode produces this toast directly from the frame, with no product dialog
		// to click.
		assertEquals("未获取到商品信息", AppHarness.toastAfter(() -> shadowOf(camera).invokePreviewCallback(frame(camera, "6900000099999"))));
	}

	@Test
	public void closesWithoutAShop() throws Exception {
		AppHarness.backend();
		AppHarness.launch(a -> { });
		ScanAddCartActivity scan = Robolectric.buildActivity(ScanAddCartActivity.class,
				new Intent().putExtra("shop_name", "城南店")).setup().get();
		// shop_name alone is not enough: without shop_id the screen finishes during setup.
		assertTrue(scan.isFinishing());
		assertEquals("店号不正确", AppHarness.lastToast());
	}

	@Test
	public void closesWhenStartedWithNoExtras() throws Exception {
		AppHarness.backend();
		AppHarness.launch(a -> { });
		// An intent with no extras at all ends the same way.
		ScanAddCartActivity scan = Robolectric.buildActivity(ScanAddCartActivity.class, new Intent()).setup().get();
		assertTrue(scan.isFinishing());
		assertEquals("店号不正确", AppHarness.lastToast());
	}
}
