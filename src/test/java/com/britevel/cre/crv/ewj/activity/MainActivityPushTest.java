package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J05: a push notification's extras go through FlashActivity to MainActivity, which opens what they name. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushTest {

	private String base;

	@Before
	public void setUp() throws Exception {
		base = AppHarness.backend().baseUrl();
		AppHarness.userAt(22.5340, 113.9310);
		AppHarness.launch(a -> { });
	}

	/** Taps a notification: FlashActivity with its extras, then the MainActivity it opens; returns what that opens. */
	private Intent tap(String url, String channel, String shopId, String title, String values) throws Exception {
		ProductInfoBean product = new ProductInfoBean();
		product.id = url;
		Intent notification = new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class)
				.putExtra(AppConfig.isFromPushKey, true)
				.putExtra("push_detail_product", product)
				.putExtra(AppConfig.extraKey, url)
				.putExtra(AppConfig.extraTitle, title)
				.putExtra(AppConfig.channelCatalogType, channel)
				.putExtra(AppConfig.shopIdKey, shopId)
				.putExtra(AppConfig.pushValuesKey, values);
		final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, notification).setup().get();
		final Activity[] main = new Activity[1];
		AppHarness.waitFor(() -> (main[0] = AppHarness.openNext(flash)) != null);
		assertTrue(main[0] instanceof MainActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		final Intent[] next = new Intent[1];
		AppHarness.waitFor(() -> (next[0] = shadowOf(main[0]).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void storeProductPushOpensTheProductInThePushedShop() throws Exception {
		Intent next = tap("p_3001", "EWJ_WJS", "m_100002", null, null);
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		final Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
		AppHarness.waitFor(() -> "红富士苹果 1kg".equals(((TextView) detail.findViewById(R.id.productName)).getText().toString()));
		assertEquals("红富士苹果 1kg", ((TextView) detail.findViewById(R.id.productName)).getText().toString());
		assertEquals("m_100002", new ActivityHelper(detail).getString("EWJ_SHOP_ID"));
	}

	@Test
	public void pushOpensTheProductPageOrLinkItNames() throws Exception {
		Intent product = tap("p_1001", "EWJ_BDSH", null, null, null);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("p_1001", ((ProductInfoBean) product.getSerializableExtra("push_detail_product")).id);

		String page = base + "helpCenter";
		Intent web = tap(page, null, null, "帮助中心", null);
		assertEquals(MyEwjItemActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(page, web.getStringExtra("item_url"));
		assertEquals("帮助中心", web.getStringExtra("item_name"));
		assertTrue(web.getBooleanExtra("item_share", false));

		// push values, when present, are a link of their own and win over the url
		Intent link = tap(page, null, null, null, "#type=EWJ_BDSH&good=p_1002");
		assertEquals(ProductDetailActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("p_1002", ((ProductInfoBean) link.getSerializableExtra("push_detail_product")).id);

		// a store page is opened by the store tab, with the pushed title
		Intent store = tap(page, "EWJ_WJS", null, "门店活动", null);
		assertEquals(MyEwjItemActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(page, store.getStringExtra("item_url"));
		assertEquals("门店活动", store.getStringExtra("item_name"));
	}
}
