package com.britevel.cre.crv.ewj;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.britevel.cre.crv.ewj.activity.FlashActivity;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start: the backend stand-in on a free loopback port, then the app from its launcher
 * (FlashActivity, with the real EwjApplication) to MainActivity and each of its tabs. Prints each
 * screen it reaches and saves a PNG of it under target/screens/. Run it with the README's start
 * command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	private int shot;

	@Test
	public void start() throws Exception {
		BackendServer server = AppHarness.backend();
		System.out.println("backend stand-in at " + server.baseUrl());
		String[] place = System.getProperty("ewj.location", "22.5340,113.9310").split(",");
		AppHarness.userAt(Double.parseDouble(place[0]), Double.parseDouble(place[1]));
		AppHarness.runStartedServices();

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
		show(screen);
		Activity next = null;
		while (!(screen instanceof MainActivity)) {
			final Activity current = screen;
			final Activity[] opened = new Activity[1];
			AppHarness.waitFor(() -> (opened[0] = AppHarness.openNext(current)) != null || pressEnter(current));
			if (opened[0] == null) {
				opened[0] = AppHarness.openNext(current);
			}
			next = opened[0];
			assertNotNull("no screen after " + current.getClass().getSimpleName(), next);
			screen = next;
			AppHarness.settle();
			show(screen);
		}
		EwjFragmentTabHost tabs = (EwjFragmentTabHost) screen.findViewById(android.R.id.tabhost);
		for (int i = 1; i < tabs.getTabWidget().getTabCount(); i++) {
			tabs.setCurrentTab(i);
			AppHarness.settle();
			show(screen);
		}
	}

	/** The guide's last page has a button that enters the app. */
	private static boolean pressEnter(Activity activity) {
		Button button = findButton(activity.getWindow().getDecorView());
		if (button != null && button.isShown()) {
			button.performClick();
			return false;
		}
		return false;
	}

	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = findButton(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void show(Activity activity) throws Exception {
		String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
		if (activity instanceof MainActivity) {
			EwjFragmentTabHost tabs = (EwjFragmentTabHost) activity.findViewById(android.R.id.tabhost);
			name += "-" + tabs.getCurrentTabTag();
		}
		File file = AppHarness.screenshot(activity, new File("target/screens/" + name + ".png"));
		System.out.println("screen: " + name + " -> " + file.getPath());
	}
}
