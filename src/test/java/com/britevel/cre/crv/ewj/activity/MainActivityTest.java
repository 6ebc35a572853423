package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.fragment.ChannelGoFragment;
import com.britevel.cre.crv.ewj.fragment.EwjCartFragment;
import com.britevel.cre.crv.ewj.fragment.EwjSendingFragment;
import com.britevel.cre.crv.ewj.fragment.MyEwjFragment;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J04: the tab shell, its cart badge and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The badge MainActivity puts beside the cart tab's title. */
	private static BadgeView cartBadge(MainActivity main) {
		return badge((View) main.findViewById(R.id.main_cart_num_txt).getParent());
	}

	private static BadgeView badge(View view) {
		if (view instanceof BadgeView) {
			return (BadgeView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			BadgeView found = badge(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void badgeCountsTheUsersCartAndEachTabShowsItsFragment() throws Exception {
		AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		MainActivity first = AppHarness.launch(screen -> {
		});
		assertEquals(View.GONE, cartBadge(first).getVisibility());

		AppHarness.logIn("shopper01", "Pass1234");
		Application app = RuntimeEnvironment.getApplication();
		final BaseResponse[] added = new BaseResponse[1];
		EwjManager.createManager(app).addProductToCart(app, 0, "p_1002", "s_1002_1", 2, "EWJ_BDSH", null,
				(o, r) -> added[0] = r);
		assertTrue(AppHarness.waitFor(() -> added[0] != null));

		// The next start (past the new splash pages) counts the user's cart through the session's isid.
		final MainActivity main = AppHarness.launch(screen -> {
		});
		final BadgeView badge = cartBadge(main);
		assertTrue(AppHarness.waitFor(() -> badge.getBadgeCount() == 2));
		assertEquals(View.VISIBLE, badge.getVisibility());

		EwjFragmentTabHost tabs = (EwjFragmentTabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] shown = { EwjSendingFragment.class, ChannelGoFragment.class, EwjCartFragment.class,
				MyEwjFragment.class };
		assertEquals(shown.length, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < shown.length; i++) {
			tabs.getTabWidget().getChildTabViewAt(i).performClick();
			AppHarness.settle();
			assertEquals(i, tabs.getCurrentTab());
			Fragment fragment = main.getFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
			assertEquals(shown[i], fragment.getClass());
			assertTrue(fragment.isVisible());
		}

		// Back leads from any other tab to the first; there, it first asks to be pressed again.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, tabs.getCurrentTab());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", AppHarness.lastToast());
	}
}
