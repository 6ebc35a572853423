/*
 * Follows banner links through EwjUtils.toActivityWithChannelParam on a started main screen and
 * reads the intent it starts. A link's linkTo carries a "#" section of &-joined fields. In it,
 * type gives the channel, and list, good, dataUrl or url picks the target screen. The description
 * carries extra key=value fields for web pages. The stored shop settings that the second test
 * changes decide whether store links open anything.
 */
package com.britevel.cre.crv.ewj.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductActiveListActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EwjUtilsTest {

	/** Each kind of link opens its screen with the extras that screen reads. */
	@Test
	public void linksOpenTheirScreens() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);

		Intent list = follow(main, "#type=EWJ_KJJP&list=nation=NZ", null);
		assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
		// The query after "list=" is passed on whole, including its inner "=".
		assertEquals("nation=NZ", list.getStringExtra("linkTo"));
		assertEquals("EWJ_KJJP", list.getStringExtra(AppConfig.channelCatalogType));
		// NEW_TASK is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, list.getFlags());
		ProductListActivity shown = Robolectric.buildActivity(ProductListActivity.class, list).setup().get();
		// The screen built from that intent shows just the one product matching the query.
		assertEquals(List.of("婴幼儿配方奶粉 800g"), ProductFlow.shownNames(shown));

		Intent good = follow(main, "#type=EWJ_WJS&good=p_3004", null);
		assertEquals(ProductDetailActivity.class.getName(), good.getComponent().getClassName());
		assertEquals("p_3004", ((ProductInfoBean) good.getSerializableExtra("push_detail_product")).id);
		assertEquals("EWJ_WJS", good.getStringExtra(AppConfig.channelCatalogType));
		// The product screen gets a shop id for its channel; the EWJ_OLE link below gets a
		// different one.
		assertEquals("m_100002", good.getStringExtra("search_shop_id"));

		Intent promo = follow(main, "#type=EWJ_OLE&dataUrl=/activity/a1", null);
		assertEquals(ProductActiveListActivity.class.getName(), promo.getComponent().getClassName());
		// The leading slash of dataUrl is dropped.
		assertEquals("activity/a1", promo.getStringExtra("linkTo"));
		assertEquals(Enums.ActivityType.OLE_DATA_URL, promo.getSerializableExtra(AppConfig.channelActivityListType));
		assertEquals("m_200001", promo.getStringExtra("search_shop_id"));

		Intent page = follow(main, "#url=shop.example/help", "title=帮助&shareUrl=shop.example/share&shareDescribe=说明");
		assertEquals(MyEwjItemActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("帮助", page.getStringExtra("item_name"));
		assertEquals("http://shop.example/help", page.getStringExtra("item_url"));
		assertTrue(page.getBooleanExtra("item_share", false));
		assertEquals("http://shop.example/share", page.getStringExtra("item_share_url"));
		assertEquals("说明", page.getStringExtra("item_content"));
		// A description with no key=value fields turns sharing off.
		assertFalse(follow(main, "#url=https://shop.example/help", "帮助").getBooleanExtra("item_share", true));
	}

	/** Store links need a known shop: without one the shop-not-found screen opens; unknown links open nothing. */
	@Test
	public void storeLinksNeedAShop() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		// Clearing the saved shop id leaves channel store links with no shop to use.
		new ActivityHelper(main).put("EWJ_SHOP_ID", "");

		Intent fail = follow(main, "#type=EWJ_WJS&list=keyword=苹果", null);
		assertEquals(FindShopFailActivity.class.getName(), fail.getComponent().getClassName());
		// Only the not-found screen opens; no list screen follows it.
		assertNull(shadowOf(main).getNextStartedActivity());

		new ActivityHelper(main).put("EWJ_HAS_GET_NEAR_SHOP", false);
		// While the nearby shop is still being fetched, nothing opens and the user gets a toast
		// instead.
		assertNull(follow(main, "#type=EWJ_WJS&dataUrl=/activity/a2", null));
		assertEquals(main.getString(R.string.setting_shop_getting), AppHarness.lastToast());

		// An EWJ_BDSH link with a detail field matches no target and opens nothing.
		assertNull(follow(main, "#type=EWJ_BDSH&detail=p_1001", null));
	}

	/**
	 * Returns null when the call started no screen; each call consumes the intent it reads.
	 */
	private static Intent follow(MainActivity main, String linkTo, String description) {
		ProductInfoBean link = new ProductInfoBean();
		link.linkTo = linkTo;
		link.description = description;
		EwjUtils.toActivityWithChannelParam(main, link, Enums.EventType.MAIN_BANNER);
		return shadowOf(main).getNextStartedActivity();
	}
}
