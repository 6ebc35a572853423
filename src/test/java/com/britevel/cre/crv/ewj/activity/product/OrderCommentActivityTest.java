/*
 * Tests the review screen for delivered order o_3 and its two products. reviewScreen opens it from
 * the order list's comment button, then settles and lays out so the RecyclerView has view holders.
 * card looks up a product's card by adapter position, which only works after layout. appraisals
 * reads the stored reviews back from the server, so the tests check what was saved and not just
 * the toasts.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

	/** Opens the review screen of the delivered order o_3 from the order list. */
	static Activity reviewScreen(int position) throws Exception {
		MainActivity main = OrderSteps.myTab();
		OrderListActivity list = OrderSteps.orderList(main, R.id.setting_ewj_order);
		row(list, 0, position).findViewById(R.id.order_comment).performClick();
		Activity screen = AppHarness.openNext(list);
		AppHarness.settle();
		// Without this layout pass the RecyclerView has no holders, and card would find nothing.
		AppHarness.layout(screen);
		return screen;
	}

	/** The card of the n-th product. */
	static View card(Activity screen, int n) {
		return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(n).itemView;
	}

	static JSONArray appraisals(String orderId) throws Exception {
		return JSON.parseObject(OrderSteps.request("order_appraise_list?orderId=" + orderId, null)).getJSONArray("returnData");
	}

	@Test
	public void starsTextAndAPhotoReachTheServer() throws Exception {
		Activity screen = reviewScreen(0);
		((RatingBar) card(screen, 0).findViewById(R.id.order_comment_ratingbar)).setRating(5);
		AppHarness.type(card(screen, 0), R.id.order_comment_content, "饼干很脆，孩子喜欢");
		((RatingBar) card(screen, 1).findViewById(R.id.order_comment_ratingbar)).setRating(4);
		AppHarness.type(card(screen, 1), R.id.order_comment_content, "茶味清淡，冰镇好喝");

		// a photo for the first product, picked from the gallery
		RecyclerView photos = (RecyclerView) card(screen, 0).findViewById(R.id.recyclerImgs);
		// Tapping the first image slot opens a dialog whose gallery option asks for a picture.
		photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgAppraise).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_popup_select_photo).performClick();
		// Creates a 64 by 48 yellow PNG in the cache directory to use as the picked file.
		File photo = AppHarness.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "biscuit.png"), 64, 48, Color.YELLOW);
		// Delivers the file URI as the result of the pending pick.
		AppHarness.answer(screen, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(AppHarness.waitFor(() -> {
			// Lays out again on each poll, because the added photo changes the adapter; the count
			// rises from one slot to two.
			AppHarness.layout(screen);
			return ((RecyclerView) card(screen, 0).findViewById(R.id.recyclerImgs)).getAdapter().getItemCount() == 2;
		}));

		screen.findViewById(R.id.order_comment_commit).performClick();
		assertTrue(AppHarness.waitFor(screen::isFinishing));
		assertEquals("评价成功", AppHarness.lastToast());
		// The finished screen's result carries isApprise=true.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isApprise", false));
		JSONArray made = appraisals("o_3");
		// The server holds one appraisal per product, in card order, and only the first has an
		// image.
		assertEquals(2, made.size());
		JSONObject first = made.getJSONObject(0);
		assertEquals("饼干很脆，孩子喜欢", first.getString("comment"));
		assertEquals(5, first.getIntValue("totalStar"));
		assertEquals(1, first.getJSONArray("images").size());
		assertEquals(4, made.getJSONObject(1).getIntValue("totalStar"));
	}

	@Test
	public void anEmptyOrShortReviewIsRefused() throws Exception {
		Activity screen = reviewScreen(0);
		screen.findViewById(R.id.order_comment_commit).performClick();
		// With no stars given, the screen refuses before it looks at any text.
		assertEquals("请先为商品打分", AppHarness.lastToast());
		AppHarness.type(card(screen, 0), R.id.order_comment_content, "很好");
		AppHarness.type(card(screen, 1), R.id.order_comment_content, "茶味清淡，冰镇好喝");
		screen.findViewById(R.id.order_comment_commit).performClick();
		// The two-character text for the first product counts as not filled, so the screen refuses
		// again.
		assertEquals("请填写所有商品的评价内容", AppHarness.lastToast());
		AppHarness.settle();
		assertFalse(screen.isFinishing());
		// Nothing reached the server for o_3.
		assertEquals(0, appraisals("o_3").size());
	}
}
