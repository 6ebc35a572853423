/*
 * Checks the review list screen: the counts on its filter buttons, loading further pages on
 * scroll, and paging again after a filter changes. The app is booted before the server data
 * changes, so copyAppraisal can add reviews before the detail screen asks for them.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductAppraiseActivityTest {

	@Test
	public void filtersReviewsAndPagesOnScroll() throws Exception {
		AppHarness.boot(AppHarness.SOUTH);
		// Ten copies of ap_2 on top of the three seeded reviews make 13 in all. The counts below
		// show ap_2 is a middle review, so middle becomes 1 + 10 = 11, and both the All and Middle
		// filters need a second page.
		AppHarness.server().copyAppraisal("ap_2", 10);
		ProductDetailActivity detail = detail(channel(AppHarness.launch(a -> { })), "全麦苏打饼干 400g");
		tap(detail.findViewById(R.id.tvMore));
		ProductAppraiseActivity reviews = (ProductAppraiseActivity) AppHarness.openNext(detail);
		RecyclerView list = (RecyclerView) reviews.findViewById(R.id.recyclerView);

		// The first page holds 10 of the 13 reviews.
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 10));
		assertEquals("全部(13)", text(reviews, R.id.rbAll));
		assertEquals("好评(1)", text(reviews, R.id.rbGood));
		assertEquals("中评(11)", text(reviews, R.id.rbMiddle));
		assertEquals("差评(1)", text(reviews, R.id.rbLow));
		assertEquals("晒图(1)", text(reviews, R.id.rbImg));
		scrollToEnd(reviews);
		// Scrolling to the end fetches the remaining 3.
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 13));

		// Each pair is a filter button and the number of reviews it should leave.
		int[][] filters = { { R.id.rbGood, 1 }, { R.id.rbLow, 1 }, { R.id.rbImg, 1 } };
		for (int[] f : filters) {
			tap(reviews.findViewById(f[0]));
			assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == f[1]));
		}
		// Under the image filter the single review left is the seeded one with the text checked
		// here.
		assertTrue(AppHarness.waitFor(() -> "口感酥脆，不太甜，很适合当早餐。".equals(text(reviews, R.id.comment))));
		tap(reviews.findViewById(R.id.rbMiddle));
		// Choosing Middle starts paging again: the first 10 of its 11 reviews, then 1 more after
		// scrolling.
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 10));
		scrollToEnd(reviews);
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 11));
	}

	/**
	 * settle comes first so the list has been laid out and the parent ScrollView's child has a
	 * measured height to scroll to.
	 */
	private static void scrollToEnd(ProductAppraiseActivity reviews) throws Exception {
		AppHarness.settle();
		ProductFlow.scrollToEnd((ScrollView) ((RecyclerView) reviews.findViewById(R.id.recyclerView)).getParent());
	}
}
