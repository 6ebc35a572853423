/*
 * Drives the promotion list screen from two entry points. One test taps the store tab's top-left
 * image, then follows a product to the intent that opens its detail. The other builds a link by
 * hand and sends it through EwjUtils.toActivityWithChannelParam as a main-banner event. The first
 * checks that the title and goods come from the server's answer and that the detail intent carries
 * the product, the channel EWJ_WJS and the product's shop. The second checks that an unknown
 * promotion shows the empty view and the network-error toast.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductActiveListActivityTest {

	/** The store tab's promotion image opens its promotion: theme, the goods this shop sells, a product's detail. */
	@Test
	public void promotionFromTheStoreTab() throws Exception {
		// The CENTRE location is the one whose store tab offers this promotion image.
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		main.findViewById(R.id.wjs_main_left_top_img).performClick();
		ProductActiveListActivity promo = (ProductActiveListActivity) AppHarness.openNext(main);
		TextView title = (TextView) promo.findViewById(R.id.ewj_title);
		// The title is set from the server's answer, so it is polled rather than read at once.
		assertTrue(AppHarness.waitFor(() -> "到家鲜果节".equals(title.getText().toString())));
		RecyclerView goods = (RecyclerView) promo.findViewById(R.id.recyclerView);
		// names reads the adapter's data, so the check does not depend on which rows have been
		// laid out.
		assertEquals(List.of("红富士苹果 1kg", "香蕉 500g"), ProductFlow.names(promo));

		// settle lets the RecyclerView bind its rows, so a view holder exists at position 1.
		AppHarness.settle();
		goods.findViewHolderForAdapterPosition(1).itemView.performClick();
		// Robolectric records the started intent without launching the detail screen, so its
		// extras are read directly.
		Intent detail = shadowOf(promo).getNextStartedActivity();
		assertEquals("p_3002", ((ProductInfoBean) detail.getSerializableExtra("push_detail_product")).id);
		assertEquals("EWJ_WJS", detail.getStringExtra(AppConfig.channelCatalogType));
		// search_shop_id carries the tapped product's shop, m_100002; placeOrder in OrderSteps
		// uses m_100001 for the apple in the same list.
		assertEquals("m_100002", detail.getStringExtra("search_shop_id"));
	}

	/** A promotion the backend does not know shows the network error and the empty view. */
	@Test
	public void unknownPromotion() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		ProductInfoBean link = new ProductInfoBean();
		// The dataUrl names a promotion the server has no data for.
		link.linkTo = "#type=EWJ_BDSH&dataUrl=/activity/a9";
		EwjUtils.toActivityWithChannelParam(main, link, Enums.EventType.MAIN_BANNER);
		ProductActiveListActivity promo = (ProductActiveListActivity) AppHarness.openNext(main);
		// The empty view appears only after the failed answer arrives, hence the wait.
		assertTrue(AppHarness.waitFor(() -> promo.findViewById(R.id.products_list_null).getVisibility() == View.VISIBLE));
		assertEquals(main.getString(R.string.network_error), AppHarness.lastToast());
	}
}
