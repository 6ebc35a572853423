/*
 * Tests the main tab screen under Robolectric, with setUp starting the app logged out. One test
 * logs in, adds two units to the cart through EwjManager, relaunches and checks the cart badge. It
 * then clicks through the four tabs and presses back. The other tests go through tap(), which
 * starts FlashActivity with push extras, waits for MainActivity, lets its posted work run, and
 * returns the Intent MainActivity starts. Each test then checks that Intent's target and extras.
 */
package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.fragment.ChannelGoFragment;
import com.britevel.cre.crv.ewj.fragment.EwjCartFragment;
import com.britevel.cre.crv.ewj.fragment.EwjSendingFragment;
import com.britevel.cre.crv.ewj.fragment.MyEwjFragment;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tab shell, its cart badge and the back key.
 * A push notification's extras go through FlashActivity to MainActivity, which opens what they name.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The MainActivity the run starts with, no one logged in. */
	private MainActivity first;

	@Before
	public void setUp() throws Exception {
		first = AppHarness.start(false);
	}

	/** The badge MainActivity puts beside the cart tab's title. */
	private static BadgeView cartBadge(MainActivity main) {
		// Searches the parent of the cart count text view for a BadgeView, since the badge is
		// attached beside that view rather than having its own id.
		return AppHarness.find((View) main.findViewById(R.id.main_cart_num_txt).getParent(), BadgeView.class);
	}

	/** Taps a notification: FlashActivity with its extras, then the MainActivity it opens; returns what that opens. */
	private static Intent tap(String url, String channel, String shopId, String title, String values) throws Exception {
		ProductInfoBean product = new ProductInfoBean();
		// The same string goes into both the bean's id and extraKey, so it can serve as a product
		// id or as a page URL depending on the path MainActivity takes.
		product.id = url;
		Intent notification = new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class)
				.putExtra(AppConfig.isFromPushKey, true)
				.putExtra("push_detail_product", product)
				.putExtra(AppConfig.extraKey, url)
				.putExtra(AppConfig.extraTitle, title)
				.putExtra(AppConfig.channelCatalogType, channel)
				.putExtra(AppConfig.shopIdKey, shopId)
				.putExtra(AppConfig.pushValuesKey, values);
		// setup() takes FlashActivity through create, start and resume with the notification
		// Intent.
		final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, notification).setup().get();
		// One-element arrays let the waitFor lambdas store their result, since lambdas can only
		// capture effectively final locals.
		final Activity[] main = new Activity[1];
		AppHarness.waitFor(() -> (main[0] = AppHarness.openNext(flash)) != null);
		assertTrue(main[0] instanceof MainActivity);
		// Advances the main looper by 800 ms so work MainActivity posted for the push can run
		// before the test looks for the activity it starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		final Intent[] next = new Intent[1];
		AppHarness.waitFor(() -> (next[0] = shadowOf(main[0]).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void badgeCountsTheUsersCartAndEachTabShowsItsFragment() throws Exception {
		// Logged out, the badge is hidden.
		assertEquals(View.GONE, cartBadge(first).getVisibility());

		AppHarness.logIn(AppHarness.ACCOUNT, AppHarness.PASSWORD);
		Application app = RuntimeEnvironment.getApplication();
		final BaseResponse[] added = new BaseResponse[1];
		// Adds 2 units of p_1002, which is the count the badge must later show.
		EwjManager.createManager(app).addProductToCart(app, 0, "p_1002", "s_1002_1", 2, "EWJ_BDSH", null,
				(o, r) -> added[0] = r);
		assertTrue(AppHarness.waitFor(() -> added[0] != null));

		// The next start (past the new splash pages) counts the user's cart through the session's isid.
		final MainActivity main = AppHarness.launch(screen -> {
		});
		final BadgeView badge = cartBadge(main);
		// The badge is read from the new MainActivity, not from first, which was started before
		// the login.
		assertTrue(AppHarness.waitFor(() -> badge.getBadgeCount() == 2));
		assertEquals(View.VISIBLE, badge.getVisibility());

		EwjFragmentTabHost tabs = (EwjFragmentTabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] shown = { EwjSendingFragment.class, ChannelGoFragment.class, EwjCartFragment.class,
				MyEwjFragment.class };
		// The tab order must match shown: index i of the loop is checked against fragment class i.
		assertEquals(shown.length, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < shown.length; i++) {
			tabs.getTabWidget().getChildTabViewAt(i).performClick();
			// Lets the tab change and its fragment transaction finish before checking which
			// fragment is visible.
			AppHarness.settle();
			assertEquals(i, tabs.getCurrentTab());
			Fragment fragment = main.getFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
			assertEquals(shown[i], fragment.getClass());
			assertTrue(fragment.isVisible());
		}

		// Back leads from any other tab to the first; there, it first asks to be pressed again.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// After the loop the last tab is current, so the first back returns true and selects tab
		// 0.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, tabs.getCurrentTab());
		// On tab 0, back returns true and shows the press-again toast instead of finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", AppHarness.lastToast());
	}

	@Test
	public void storeProductPushOpensTheProductInThePushedShop() throws Exception {
		// A product push with shop m_100002 on the EWJ_WJS channel.
		Intent next = tap("p_3001", "EWJ_WJS", "m_100002", null, null);
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		final Activity detail = AppHarness.open(next);
		AppHarness.waitFor(() -> "红富士苹果 1kg".equals(AppHarness.text(detail, R.id.productName)));
		assertEquals("红富士苹果 1kg", AppHarness.text(detail, R.id.productName));
		// The pushed shop id is saved as EWJ_SHOP_ID when the product opens.
		assertEquals("m_100002", new ActivityHelper(detail).getString("EWJ_SHOP_ID"));
	}

	@Test
	public void pushOpensTheProductPageOrLinkItNames() throws Exception {
		// With a channel and no values, the url is taken as a product id, and the detail screen
		// gets the bean with that id.
		Intent product = tap("p_1001", "EWJ_BDSH", null, null, null);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("p_1001", ((ProductInfoBean) product.getSerializableExtra("push_detail_product")).id);

		String page = AppHarness.server().baseUrl() + "helpCenter";
		// With no channel, the url opens as a web page carrying the pushed title, with sharing
		// enabled.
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
