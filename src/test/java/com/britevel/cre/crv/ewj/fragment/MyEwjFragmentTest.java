/*
 * Tests the "my" tab, tab index 3 of MainActivity: the user's counts, the screen each entry
 * starts, the login screen for a logged-out user, and changing the avatar by a gallery pick and a
 * crop. openMyTab must run first because it sets main, which click and the tests use. Activity
 * results for the pick and the crop are delivered by hand with receiveResult, in the order the
 * screen starts those requests.
 */
package com.britevel.cre.crv.ewj.fragment;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyPrepayCardActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyQrCodeActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyReturnOrderListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.SettingActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.ImageUtils;
import com.britevel.cre.crv.imkfsdk.chat.ChatActivity;
import com.britevel.cre.crv.lib.common.Enums;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyEwjFragmentTest {

	/**
	 * Set by openMyTab; null until it has run.
	 */
	private MainActivity main;

	private void openMyTab(boolean logIn) throws Exception {
		main = AppHarness.start(logIn);
		AppHarness.showTab(main, 3);
	}

	/**
	 * Earlier starts are cleared first, so the return value is only what this click started, or
	 * null when it started nothing.
	 */
	private Intent click(int id) {
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void showsTheUsersDataAndOpensEveryEntry() throws Exception {
		openMyTab(true);
		assertEquals("shopper01", text(main, R.id.ewj_my_user_name));
		assertEquals("1", text(main, R.id.setting_my_collection));
		assertEquals("1", text(main, R.id.setting_my_comment));
		assertEquals("2", text(main, R.id.setting_my_address));
		assertEquals("1200", text(main, R.id.setting_my_score));
		assertEquals("2", text(main, R.id.setting_my_coupon));
		assertEquals("1", text(main, R.id.setting_my_prepay_card));
		assertEquals("0", text(main, R.id.setting_my_membership_card));
		// Only the start of the text is checked, which holds the count of 1.
		assertTrue(text(main, R.id.fast_order_num).startsWith("共有 1 "));
		assertEquals("", text(main, R.id.ewj_order_num));

		Intent orders = click(R.id.setting_fast_order);
		assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
		// Both order entries open the same order list, each with its own channel type.
		assertEquals(Enums.ChannelType.EWJ_WJS.value, orders.getStringExtra(AppConfig.channelCatalogType));
		assertEquals(Enums.ChannelType.EWJ_KJJP.value,
				click(R.id.setting_global_order).getStringExtra(AppConfig.channelCatalogType));
		Intent addresses = click(R.id.setting_my_address_layout);
		assertEquals(AddressListActivity.class.getName(), addresses.getComponent().getClassName());
		// The address list is handed the count as the string the tab shows.
		assertEquals("2", addresses.getStringExtra("count"));
		assertEquals(MyPrepayCardActivity.class.getName(), click(R.id.setting_my_prepay_card_layout).getComponent().getClassName());
		assertEquals(MyReturnOrderListActivity.class.getName(), click(R.id.setting_my_return_apply_layout).getComponent().getClassName());
		// pages and urls are parallel arrays: each entry opens a web page whose URL is the config
		// value stored under that key, a value that also ends with the key.
		int[] pages = { R.id.setting_my_coupon_layout, R.id.setting_my_comment_layout, R.id.setting_my_collection_layout,
				R.id.setting_security_center_layout, R.id.setting_help_center_layout };
		String[] urls = { "myCouponPage", "myAccessPage", "favorPage", "safeCenterPage", "helpCenter" };
		for (int i = 0; i < pages.length; i++) {
			Intent page = click(pages[i]);
			assertEquals(MyEwjItemActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(EwjApplication.mConfigCaches.get(urls[i]), page.getStringExtra("item_url"));
			assertTrue(page.getStringExtra("item_url").endsWith(urls[i]));
		}
		Intent chat = click(R.id.setting_feedback_layout);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// the customer service cannot be reached here: its screen says so
		Activity service = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		// The message sits in the first child of the content view.
		TextView says = (TextView) ((ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("客服暂时无法连接", says.getText().toString());
		assertEquals(SettingActivity.class.getName(), click(R.id.setting_layout).getComponent().getClassName());
		assertEquals(MyQrCodeActivity.class.getName(), click(R.id.setting_qr_code_layout).getComponent().getClassName());
		// The points entry starts nothing and shows a toast; the membership card entry starts
		// nothing either.
		assertEquals(null, click(R.id.setting_my_score_layout));
		assertEquals("系统升级，该功能暂时无法使用", AppHarness.lastToast());
		assertEquals(null, click(R.id.setting_my_membership_card_layout));
	}

	@Test
	public void loggedOutShowsTheLoginEntry() throws Exception {
		openMyTab(false);
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.ewj_my_user_not_login).getVisibility());
		// Counts are left empty when logged out.
		assertEquals("", text(main, R.id.setting_my_prepay_card));
		for (int id : new int[] { R.id.ewj_my_user_not_login, R.id.setting_my_address_layout, R.id.setting_my_prepay_card_layout,
				R.id.setting_fast_order, R.id.setting_my_coupon_layout }) {
			// Each entry starts the login screen and nothing else.
			assertEquals(LoginActivity.class.getName(), click(id).getComponent().getClassName());
			assertEquals(null, shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void changesTheAvatar() throws Exception {
		openMyTab(true);
		main.findViewById(R.id.my_ewj_header_roundimage).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		pick.findViewById(R.id.layout_popup_select_photo).performClick();
		// The photo pick is started for a result with ACTION_PICK.
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		File picked = new File(main.getCacheDir(), "picked.png");
		// The chosen picture's file URI comes back as the result data.
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// A crop request follows the pick.
		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// the crop app writes the 200 x 200 image where it was asked to
		Uri out = crop.intent.getParcelableExtra("output");
		assertEquals(ImageUtils.cropPath, out.getPath());
		// The crop's output file is written here as a green 200 x 200 image, so the screen has a
		// file to upload and show.
		AppHarness.photo(new File(out.getPath()), 200, 200, Color.GREEN);
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		final String done = main.getString(R.string.my_ewj_update_head_succ);
		// The success toast shows only after the upload has finished.
		assertTrue(AppHarness.waitFor(() -> done.equals(AppHarness.lastToast())));
		final ImageView head = (ImageView) main.findViewById(R.id.my_ewj_header_roundimage);
		assertTrue(AppHarness.waitFor(() -> {
			Drawable d = head.getDrawable();
			// A green pixel in the avatar shows the cropped image is the one on screen.
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(5, 5) == Color.GREEN;
		}));
	}

	@Test
	public void backingOutOfTheCropUploadsNothing() throws Exception {
		openMyTab(true);
		// the image of an earlier crop is still where the crop app writes
		AppHarness.photo(new File(ImageUtils.cropPath), 200, 200, Color.RED);
		main.findViewById(R.id.my_ewj_header_roundimage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_popup_select_photo).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "picked.png"))));
		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The crop is cancelled and returns no data.
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);

		final String done = main.getString(R.string.my_ewj_update_head_succ);
		// waitFor returns false after its timeout, so the success toast never shows and nothing is
		// uploaded.
		assertFalse(AppHarness.waitFor(() -> done.equals(AppHarness.lastToast())));
	}
}
