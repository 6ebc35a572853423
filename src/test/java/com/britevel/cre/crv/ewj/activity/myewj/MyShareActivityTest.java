/*
 * Exercises the share screen reached from a product's more menu, from its share button, and from
 * the QR code page, all with a logged-out app. Product helpers come from ProductFlow. Copying a
 * link puts a URL on the clipboard, toasts and closes the screen. A product link carries its id
 * and channel, and fetching it serves that product's page.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {

	private MainActivity main;

	@Before
	public void start() throws Exception {
		main = AppHarness.start(false);
	}

	@Test
	public void copiesTheProductLinkThatOpensTheProduct() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		tap(detail.findViewById(R.id.ewj_more_layout));
		// The more button shows a popup window, and its share row opens the share screen.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shareLayout));
		MyShareActivity share = (MyShareActivity) AppHarness.openNext(detail);
		tap(share.findViewById(R.id.share_to_copy_link));

		String link = ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		// The copied product link ends with the product id and the channel type.
		assertTrue(link.endsWith("?id=p_1001&channelType=EWJ_BDSH"));
		assertTrue(page(link).contains("全麦苏打饼干 400g"));
		assertEquals(share.getString(R.string.share_to_has_copy_link), AppHarness.lastToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void eachTargetReachesItsStandIn() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		tap(detail.findViewById(R.id.productBottomShare));
		MyShareActivity share = (MyShareActivity) AppHarness.openNext(detail);
		// Deletes any earlier thumbnail, so the later length check only passes if this share
		// writes it.
		File thumb = new File(MyShareActivity.sharePicPath);
		thumb.delete();

		for (int target : new int[] { R.id.share_to_wx_friend, R.id.share_to_wx_moment }) {
			// Resetting toasts each round makes lastToast reflect only this target.
			ShadowToast.reset();
			tap(share.findViewById(target));
			// In this environment both targets answer with the app-installed hint instead of
			// sharing.
			assertEquals(share.getString(R.string.wx_app_installed_hint), AppHarness.lastToast());
		}
		tap(share.findViewById(R.id.share_to_sina));
		// The third target writes the thumbnail file, and waitFor polls until it has content.
		assertTrue(AppHarness.waitFor(() -> thumb.length() > 0));
		AppHarness.settle();
		// That target leaves the screen open; tapping topLayout closes it.
		assertFalse(share.isFinishing());
		tap(share.findViewById(R.id.topLayout));
		assertTrue(share.isFinishing());
	}

	@Test
	public void sharesTheAppFromTheQrCodePage() throws Exception {
		AppHarness.showTab(main, 3);
		tap(main.findViewById(R.id.setting_qr_code_layout));
		MyQrCodeActivity qr = (MyQrCodeActivity) AppHarness.openNext(main);
		tap(qr.findViewById(R.id.ewj_share));
		MyShareActivity share = (MyShareActivity) AppHarness.openNext(qr);
		tap(share.findViewById(R.id.share_to_copy_link));
		// From the QR page the copied link is the app's update page, not a product.
		assertEquals("http://image1.shop.example/data/App/update.html",
				((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
	}
}
