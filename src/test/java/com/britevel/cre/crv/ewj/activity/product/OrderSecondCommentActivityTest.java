/*
 * Covers the follow-up review screen, which OrderCommentActivityTest.reviewScreen(1) opens for an
 * order that already has one review. The first test writes a follow-up, then checks three things:
 * the result extra, the appraisal stored on the server for order o_4, and the reviewed-orders
 * screen showing both texts on one card. The second test submits with nothing typed and checks
 * that the screen refuses it and nothing is stored.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.OrderCommentActivityTest.appraisals;
import static com.britevel.cre.crv.ewj.activity.product.OrderCommentActivityTest.card;
import static com.britevel.cre.crv.ewj.activity.product.OrderCommentActivityTest.reviewScreen;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderSecondCommentActivityTest {

	@Test
	public void addsAFollowUpThenShowsBothReviews() throws Exception {
		// For this order reviewScreen(1) gives the follow-up screen, and card 0 shows the earlier
		// review's text.
		Activity screen = reviewScreen(1);
		assertTrue(screen instanceof OrderSecondCommentActivity);
		assertEquals("洗得很干净，味道清香。", text(card(screen, 0), R.id.tvComment));
		AppHarness.type(card(screen, 0), R.id.order_comment_content, "用了一个月，依然好用");
		screen.findViewById(R.id.order_comment_commit).performClick();
		// The screen finishes only once the server has taken the follow-up. Its result intent sets
		// hasRelAppraise so the caller knows a follow-up now exists.
		assertTrue(AppHarness.waitFor(screen::isFinishing));
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("hasRelAppraise", false));
		// The server keeps the follow-up under relAppraise in the order's first appraisal.
		assertEquals("用了一个月，依然好用", appraisals("o_4").getJSONObject(0).getJSONObject("relAppraise").getString("comment"));

		// the order now lists as reviewed twice: its button shows both reviews
		OrderListActivity list = OrderSteps.orderList(OrderSteps.main(), R.id.setting_ewj_order);
		// Row 1 of the first tab is this order; its button text changes once the list has reloaded
		// with the new review.
		assertTrue(AppHarness.waitFor(() -> "已评价".equals(text(row(list, 0, 1), R.id.order_comment))));
		row(list, 0, 1).findViewById(R.id.order_comment).performClick();
		OrderHadCommentActivity had = (OrderHadCommentActivity) AppHarness.openNext(list);
		AppHarness.settle();
		// settle lets the reviewed-orders screen load, and layout lays it out before card 0 is
		// read.
		AppHarness.layout(had);
		assertEquals("洗得很干净，味道清香。", text(card(had, 0), R.id.tvComment));
		assertEquals("用了一个月，依然好用", text(card(had, 0), R.id.tvSecondComment));
	}

	@Test
	public void anEmptyFollowUpIsRefused() throws Exception {
		Activity screen = reviewScreen(1);
		screen.findViewById(R.id.order_comment_commit).performClick();
		// The empty follow-up is refused with the same toast that asks for a rating first.
		assertEquals("请先为商品打分", AppHarness.lastToast());
		AppHarness.settle();
		assertFalse(screen.isFinishing());
		// The stored appraisal still carries no follow-up.
		assertNull(appraisals("o_4").getJSONObject(0).get("relAppraise"));
	}
}
