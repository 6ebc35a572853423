/*
 * Tests the first-run guide. setUp boots the harness, launches FlashActivity and takes the next
 * activity it opens as TutorialActivity. One test taps the enter button, checks the flags it
 * stores, and checks that the countdown no longer fires. The other lets the countdown open
 * MainActivity and checks the guide is not recorded as shown.
 */
package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first-run guide leads to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

	private TutorialActivity guide;

	@Before
	public void firstRun() throws Exception {
		AppHarness.boot(AppHarness.SOUTH);
		final Activity flash = AppHarness.fromLauncher();
		final Activity[] next = new Activity[1];
		assertTrue(AppHarness.waitFor(() -> (next[0] = AppHarness.openNext(flash)) != null));
		// The cast fails if the launcher opened anything other than the first-run guide.
		guide = (TutorialActivity) next[0];
	}

	private String nextScreen() {
		Intent next = shadowOf(guide).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void enterButtonRemembersTheGuideAndOpensMainOnce() throws Exception {
		// The enter button is taken as the first child of R.id.layout, not by its own id.
		View enter = ((ViewGroup) guide.findViewById(R.id.layout)).getChildAt(0);
		assertTrue(enter.isShown());
		enter.performClick();
		assertEquals(".activity.MainActivity", nextScreen());
		assertTrue(guide.isFinishing());
		ActivityHelper prefs = new ActivityHelper(guide);
		// The enter path stores is_show_tutorial; the countdown path leaves it false, as the
		// second test checks.
		assertTrue(prefs.getBoolean("is_show_tutorial"));
		assertTrue(prefs.getBoolean("is_running"));

		// The countdown that would have ended the guide after 5 s is stopped with it.
		for (long end = System.currentTimeMillis() + 5500; System.currentTimeMillis() < end; Thread.sleep(50)) {
			ShadowLooper.idleMainLooper();
		}
		assertNull(nextScreen());
	}

	@Test
	public void countdownOpensMainWithoutRememberingTheGuide() throws Exception {
		// peek does not consume the Intent, so nextScreen can still read it.
		assertTrue(AppHarness.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null));
		assertEquals(".activity.MainActivity", nextScreen());
		// When the countdown ends, tvGo is hidden.
		assertEquals(View.GONE, guide.findViewById(R.id.tvGo).getVisibility());
		assertTrue(guide.isFinishing());
		assertFalse(new ActivityHelper(guide).getBoolean("is_show_tutorial"));
	}
}
