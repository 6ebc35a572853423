package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.login.RegisterActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductActiveListActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J02: an ewjapp:// link, handed to FlashActivity as Android hands a VIEW intent, opens the screen its JSON names. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	@Before
	public void setUp() throws Exception {
		AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		AppHarness.runStartedServices();
	}

	/** Starts FlashActivity with the link; once it has routed onward and is paused, returns what it opened for the link. */
	private Intent follow(String json, int flags) throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ewjapp://" + json)).addFlags(flags);
		final ActivityController<FlashActivity> flash = Robolectric.buildActivity(FlashActivity.class, link).setup();
		AppHarness.waitFor(() -> flash.get().isFinishing());
		if (flags == 0) {
			shadowOf(flash.get()).getNextStartedActivity();
		}
		flash.pause();
		return shadowOf(flash.get()).getNextStartedActivity();
	}

	private static final String STORE = "{\"pageType\":\"indexPage\",\"values\":\"EWJ_WJS\"}";

	private static String cls(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void productLinkOpensTheProductFromTheBackend() throws Exception {
		Intent next = follow("{\"pageType\":\"productDetail\",\"channelType\":\"EWJ_BDSH\",\"values\":\"p_1001\"}", 0);
		assertEquals(ProductDetailActivity.class.getName(), cls(next));
		final Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
		AppHarness.waitFor(() -> "全麦苏打饼干 400g".equals(((TextView) detail.findViewById(R.id.productName)).getText().toString()));
		assertEquals("全麦苏打饼干 400g", ((TextView) detail.findViewById(R.id.productName)).getText().toString());
	}

	@Test
	public void eachPageTypeOpensItsScreen() throws Exception {
		assertEquals(EwjChoiceActivity.class.getName(), cls(follow("{\"pageType\":\"indexPage\",\"values\":\"EWJ_BDSH\"}", 0)));
		assertEquals(GlobalBuyActivity.class.getName(), cls(follow("{\"pageType\":\"indexPage\",\"values\":\"EWJ_KJJP\"}", 0)));

		Intent search = follow("{\"pageType\":\"searchList\",\"channelType\":\"EWJ_KJJP\",\"values\":\"ids=m_100001&key=奶粉\"}", 0);
		assertEquals(ProductListActivity.class.getName(), cls(search));
		assertEquals("奶粉", search.getStringExtra("search_key"));
		assertEquals("m_100001", search.getStringExtra("search_shop_id"));
		assertEquals("EWJ_KJJP", search.getStringExtra(AppConfig.channelCatalogType));

		Intent list = follow("{\"pageType\":\"pageDataList\",\"channelType\":\"EWJ_BDSH\",\"values\":\"/activity/a1\"}", 0);
		assertEquals(ProductActiveListActivity.class.getName(), cls(list));
		assertEquals("EWJ_BDSH", list.getStringExtra(AppConfig.channelCatalogType));
		assertEquals("activity/a1", list.getStringExtra("linkTo"));

		Intent web = follow("{\"pageType\":\"webPage\",\"values\":\"url=http://127.0.0.1/helpCenter\"}", 0);
		assertEquals(MyEwjItemActivity.class.getName(), cls(web));
		assertEquals("http://127.0.0.1/helpCenter", web.getStringExtra("item_url"));

		assertEquals(LoginActivity.class.getName(), cls(follow("{\"pageType\":\"loginPage\"}", 0)));
		assertEquals(RegisterActivity.class.getName(), cls(follow("{\"pageType\":\"registerPage\"}", 0)));
		// not JSON, or a searchList without both ids= and key=: nothing is opened
		assertNull(follow("productDetail", 0));
		assertNull(follow("{\"pageType\":\"searchList\",\"channelType\":\"EWJ_WJS\",\"values\":\"key=奶粉\"}", 0));
	}

	@Test
	public void storeHomeLinkOnAColdStartWaitsForTheShop() throws Exception {
		assertNull(follow(STORE, 0));
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
		assertEquals("正在获取门店信息，请稍候", toast.getText().toString());
	}

	@Test
	public void storeHomeLinkOpensTheStoreOnceTheShopIsFound() throws Exception {
		AppHarness.launch(a -> { });
		final ActivityHelper prefs = new ActivityHelper(RuntimeEnvironment.getApplication());
		AppHarness.waitFor(() -> prefs.getBoolean("EWJ_HAS_GET_NEAR_SHOP"));
		assertEquals(EwjSendActivity.class.getName(), cls(follow(STORE, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)));
	}
}
