/*
 * Builds the supermarket channel screen directly with Robolectric, from an intent made against the
 * started main activity. The test checks the title and the notice dialog shown on the first visit.
 * It then adds a recommended product to the cart from its grid cell and waits for the cart badge
 * to read "1". Clicking the same cell must start the detail screen with the product, channel and
 * shop extras. A second build of the screen then checks that the notice is not shown again.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EwjOleActivityTest {

	/** The supermarket channel started by its intent: page, first-visit notice, quick add, a product's detail. */
	@Test
	public void channelPageQuickAddAndDetail() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		EwjOleActivity ole = Robolectric.buildActivity(EwjOleActivity.class, new Intent(main, EwjOleActivity.class)).setup().get();
		AppHarness.settle();
		// Moves the main looper clock on by half a second so that work posted with a delay during
		// start runs before the checks.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

		assertEquals(main.getString(R.string.home_page_ole_entry), AppHarness.text(ole, R.id.ewj_channel_title));
		// The latest dialog is the notice; its message is read from the text view inside the
		// dialog's decor view.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.ewj_ole_main_shop_hint), AppHarness.text(notice.getWindow().getDecorView(), R.id.text));
		notice.findViewById(R.id.text1).performClick();
		// Clicking the notice's text1 view must dismiss it.
		assertFalse(notice.isShowing());

		GridView recommend = (GridView) ole.findViewById(R.id.channel_ewj_send_recommend_gridview);
		assertEquals(1, recommend.getAdapter().getCount());
		// A GridView creates its item views only when laid out, so it is measured and laid out in
		// a 720 by 400 box before getChildAt(0) is read.
		recommend.measure(0, 0);
		recommend.layout(0, 0, 720, 400);
		View item = recommend.getChildAt(0);
		item.findViewById(R.id.product_add_to_cart).performClick();
		assertTrue(AppHarness.waitFor(() -> "1".equals(ProductFlow.badge(ole.findViewById(R.id.ewj_cart)))));

		recommend.performItemClick(item, 0, 0);
		Intent detail = shadowOf(ole).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// This channel passes the whole ProductInfoBean as a serializable extra, not a ProductId
		// string as the other channel screens do.
		assertEquals("p_4001", ((ProductInfoBean) detail.getSerializableExtra("push_detail_product")).id);
		assertEquals("EWJ_OLE", detail.getStringExtra(AppConfig.channelCatalogType));
		assertEquals("m_200001", detail.getStringExtra("search_shop_id"));

		// the notice shows on the first visit only
		Robolectric.buildActivity(EwjOleActivity.class, new Intent(main, EwjOleActivity.class)).setup();
		AppHarness.settle();
		// Counts every dialog shown so far that has a text1 view, which only the notice has. A
		// count of 1 means the second visit added none.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.text1) != null).count());
	}
}
