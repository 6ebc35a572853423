/*
 * Tests the scan screen by handing the Robolectric camera a synthetic preview frame with a QR code
 * drawn by ZXing, then checking what the screen does next. A known barcode or a product link opens
 * that product's detail, a coupon link opens a web page, and any other text shows a not-found
 * dialog. show reads the private camera field of BaseScanActivity by reflection, so it relies on
 * that field name and on the camera being open once setup has run.
 */
package com.britevel.cre.crv.ewj.activity.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;

import com.britevel.cre.crv.common.scan.BaseScanActivity;
import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.common.Enums;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanSearchActivityTest {

	/** A product's barcode held before the camera finds the product and opens its detail. */
	@Test
	public void scannedBarcodeOpensTheProduct() throws Exception {
		ScanSearchActivity scan = openScanner(AppHarness.start(AppHarness.CENTRE, false));
		// The barcode digits are encoded as a QR code, not as a linear barcode; the screen still
		// looks up the product by them.
		show(scan, "6900000030018");
		assertTrue(AppHarness.waitFor(scan::isFinishing));
		Intent detail = shadowOf(scan).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("p_3001", ((ProductInfoBean) detail.getSerializableExtra("push_detail_product")).id);
	}

	/** Product and coupon links open their pages; an unknown code offers to scan again. */
	@Test
	public void linksAndUnknownCodes() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		ScanSearchActivity scan = openScanner(main);
		String domain = EwjApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value);

		show(scan, "6999999999999");
		Dialog retry = notFoundDialog(scan);
		// The right button closes the dialog and leaves the scanner running, so the next frame is
		// still decoded.
		retry.findViewById(R.id.bn_right).performClick();
		assertFalse(scan.isFinishing());

		show(scan, domain + "mobileApp/index.jsx#/productDetailPage/p_1002");
		assertTrue(AppHarness.waitFor(scan::isFinishing));
		assertEquals("p_1002", ((ProductInfoBean) shadowOf(scan).getNextStartedActivity().getSerializableExtra("push_detail_product")).id);

		// A fresh scanner is needed because the product link finished the previous one.
		scan = openScanner(main);
		show(scan, domain + "appCoupon/c_88");
		ShadowActivity couponScanner = shadowOf(scan);
		assertTrue(AppHarness.waitFor(() -> couponScanner.peekNextStartedActivity() != null));
		Intent coupon = couponScanner.getNextStartedActivity();
		assertEquals(MyEwjItemActivity.class.getName(), coupon.getComponent().getClassName());
		// The coupon link is passed on to the web page with "?mode=android" appended.
		assertEquals(domain + "appCoupon/c_88?mode=android", coupon.getStringExtra("item_url"));

		scan = openScanner(main);
		show(scan, "not a product");
		// The left button closes the scanner instead.
		notFoundDialog(scan).findViewById(R.id.bn_left).performClick();
		assertTrue(scan.isFinishing());
	}

	/** Nothing in the app starts the scanner: it opens by its intent, as the system would start it. */
	private static ScanSearchActivity openScanner(MainActivity main) {
		// setup() runs create through resume, so the scanner has opened its camera by the time
		// show reads it.
		return Robolectric.buildActivity(ScanSearchActivity.class, new Intent(main, ScanSearchActivity.class)).setup().get();
	}

	/** The "product not found" dialog, once it shows. */
	private static Dialog notFoundDialog(ScanSearchActivity scan) throws Exception {
		assertTrue(AppHarness.dialogShows(scan.getString(R.string.ewj_search_scan_null)));
		return ShadowDialog.getLatestDialog();
	}

	/** The camera delivers a preview frame with a QR code of the text in its middle. */
	private static void show(ScanSearchActivity scan, String text) throws Exception {
		Field field = BaseScanActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(scan);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code takes three quarters of the shorter side; for a 640 x 480 preview, side is 360.
		int w = size.width, h = size.height, side = Math.min(w, h) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// The buffer follows the NV21 layout: w*h luma bytes, then w*h/2 chroma bytes, or 460800
		// bytes for 640 x 480.
		byte[] frame = new byte[w * h * 3 / 2];
		// Only the luma plane is filled with white; the chroma bytes stay zero.
		Arrays.fill(frame, 0, w * h, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					// Dark modules get luma 0, shifted so the code sits in the centre: for 640 x
					// 480 with side 360, 60 rows down and 140 columns across.
					frame[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
				}
			}
		}
		// The frame goes to whatever preview callback the scanner registered, just as a real frame
		// would.
		shadowOf(camera).invokePreviewCallback(frame);
		AppHarness.settle();
	}
}
