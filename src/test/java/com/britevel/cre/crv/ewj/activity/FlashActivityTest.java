/*
 * Drives the launcher screen FlashActivity under Robolectric, in two ways. One way runs whole
 * launches and records which screens open. The other hands an ewjapp link's JSON to the launcher
 * and inspects the Intent it starts. The launch tests depend on order: the first run shows the
 * first-run guide and caches config, cities and splash images, the second shows the new splash
 * pages, and later runs go straight to MainActivity. The link tests check which screen each
 * pageType opens and the extras it is given. They also check that a store home link opens nothing
 * until an earlier launch has found a nearby shop.
 */
package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher loads the config and routes onward (DES3 config, first and later runs).
 * An ewjapp:// link, handed to FlashActivity as Android hands a VIEW intent, opens the screen its JSON names.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	/**
	 * A store home link for EWJ_WJS, shared by the two store tests because its outcome depends on
	 * whether a shop has been found yet, not on the JSON.
	 */
	private static final String STORE = "{\"pageType\":\"indexPage\",\"values\":\"EWJ_WJS\"}";

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test's sequence of launches starts from the state this
		// boot sets up rather than from another test's runs.
		AppHarness.boot(AppHarness.SOUTH);
	}

	/**
	 * Collects the simple class name of each activity the launch hands to the callback, joined by
	 * spaces and trimmed, e.g. "FlashActivity MainActivity".
	 */
	private String run() throws Exception {
		final StringBuilder screens = new StringBuilder();
		AppHarness.launch(a -> screens.append(a.getClass().getSimpleName()).append(' '));
		return screens.toString().trim();
	}

	private static Intent follow(String json) throws Exception {
		// Plain links use no Intent flags; only the store test that needs
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT calls AppHarness.follow directly.
		return AppHarness.follow(json, 0);
	}

	private static String cls(Intent intent) {
		// A null Intent stays null so tests can assertNull on links that open nothing.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsGoStraightToMain() throws Exception {
		final CacheDatabase db = (CacheDatabase) CacheDatabase.getInstance(app);
		// Emptying the cache tables makes the city list empty, so the waitFor below shows this run
		// filled it again.
		db.clearTableData();
		assertEquals("FlashActivity TutorialActivity MainActivity", run());
		ActivityHelper prefs = new ActivityHelper(app);
		assertTrue(prefs.getBoolean("is_show_tutorial"));
		// The stored config version is expected to be exactly 8 characters long.
		assertEquals(8, prefs.getString("has_config_version").length());
		// The cached config must contain the test server's base URL, showing the saved config is
		// the one this server sent.
		assertTrue(FileUtils.readFile(app, "configCaches.json").contains(AppHarness.server().baseUrl()));
		assertTrue(AppHarness.waitFor(() -> !db.queryCityByCondition("type", "city", "pin_name desc ").isEmpty()));

		// The splash images the first run cached are shown once, on the second run.
		assertEquals("FlashActivity NewTutorialActivity MainActivity", run());
		// By the third run the splash images have been shown once, so the launcher goes straight
		// to MainActivity.
		assertEquals("FlashActivity MainActivity", run());
	}

	@Test
	public void configTheAppCannotDecryptShowsTheRestartDialog() throws Exception {
		// The server encrypts the config under a key the app does not hold, so decryption fails.
		AppHarness.server().sendConfigUnderOtherKey(true);
		FlashActivity flash = AppHarness.fromLauncher();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null));
		ContextDialog dialog = (ContextDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.restart_warnning), AppHarness.text(dialog.getView(), R.id.tv_dialog_text));
		// Until the user answers the dialog the launcher neither moves on nor closes.
		assertNull(shadowOf(flash).getNextStartedActivity());
		assertFalse(flash.isFinishing());

		// The left dialog button is the one that closes the launcher.
		dialog.findViewById(R.id.bn_left).performClick();
		assertTrue(flash.isFinishing());
	}

	@Test
	public void productLinkOpensTheProductFromTheBackend() throws Exception {
		Intent next = follow("{\"pageType\":\"productDetail\",\"channelType\":\"EWJ_BDSH\",\"values\":\"p_1001\"}");
		assertEquals(ProductDetailActivity.class.getName(), cls(next));
		final Activity detail = AppHarness.open(next);
		// The waitFor result is not asserted; the assertEquals below is what fails if the name
		// never arrives.
		AppHarness.waitFor(() -> "全麦苏打饼干 400g".equals(AppHarness.text(detail, R.id.productName)));
		assertEquals("全麦苏打饼干 400g", AppHarness.text(detail, R.id.productName));
	}

	@Test
	public void eachPageTypeOpensItsScreen() throws Exception {
		assertEquals(EwjChoiceActivity.class.getName(), cls(follow("{\"pageType\":\"indexPage\",\"values\":\"EWJ_BDSH\"}")));
		assertEquals(GlobalBuyActivity.class.getName(), cls(follow("{\"pageType\":\"indexPage\",\"values\":\"EWJ_KJJP\"}")));

		Intent search = follow("{\"pageType\":\"searchList\",\"channelType\":\"EWJ_KJJP\",\"values\":\"ids=m_100001&key=奶粉\"}");
		assertEquals(ProductListActivity.class.getName(), cls(search));
		// searchList values are split on "&": key= becomes search_key and ids= becomes
		// search_shop_id, and channelType is passed through.
		assertEquals("奶粉", search.getStringExtra("search_key"));
		assertEquals("m_100001", search.getStringExtra("search_shop_id"));
		assertEquals("EWJ_KJJP", search.getStringExtra(AppConfig.channelCatalogType));

		Intent list = follow("{\"pageType\":\"pageDataList\",\"channelType\":\"EWJ_BDSH\",\"values\":\"/activity/a1\"}");
		assertEquals(ProductActiveListActivity.class.getName(), cls(list));
		assertEquals("EWJ_BDSH", list.getStringExtra(AppConfig.channelCatalogType));
		// The leading "/" of "/activity/a1" is dropped, leaving "activity/a1" as linkTo.
		assertEquals("activity/a1", list.getStringExtra("linkTo"));

		Intent web = follow("{\"pageType\":\"webPage\",\"values\":\"url=http://127.0.0.1/helpCenter\"}");
		assertEquals(MyEwjItemActivity.class.getName(), cls(web));
		// The "url=" prefix is stripped from values to give item_url.
		assertEquals("http://127.0.0.1/helpCenter", web.getStringExtra("item_url"));

		assertEquals(LoginActivity.class.getName(), cls(follow("{\"pageType\":\"loginPage\"}")));
		assertEquals(RegisterActivity.class.getName(), cls(follow("{\"pageType\":\"registerPage\"}")));
		// not JSON, or a searchList without both ids= and key=: nothing is opened
		assertNull(follow("productDetail"));
		// This search has key= but no ids=, so nothing is opened.
		assertNull(follow("{\"pageType\":\"searchList\",\"channelType\":\"EWJ_WJS\",\"values\":\"key=奶粉\"}"));
	}

	@Test
	public void storeHomeLinkOnAColdStartWaitsForTheShop() throws Exception {
		// On a cold start no shop is known yet, so the link opens nothing and only shows a wait
		// toast.
		assertNull(follow(STORE));
		assertEquals("正在获取门店信息，请稍候", AppHarness.lastToast());
	}

	@Test
	public void storeHomeLinkOpensTheStoreOnceTheShopIsFound() throws Exception {
		// A full launch with a no-op callback lets the app look for a nearby shop; the waitFor
		// result is not asserted.
		AppHarness.launch(a -> { });
		final ActivityHelper prefs = new ActivityHelper(app);
		AppHarness.waitFor(() -> prefs.getBoolean("EWJ_HAS_GET_NEAR_SHOP"));
		// Once EWJ_HAS_GET_NEAR_SHOP is set, the same STORE JSON, sent with
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT, opens EwjSendActivity.
		assertEquals(EwjSendActivity.class.getName(), cls(AppHarness.follow(STORE, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)));
	}
}
