package com.britevel.cre.crv.ewj;

import android.app.Activity;

import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		String[] place = System.getProperty("ewj.location", AppHarness.SOUTH[0] + "," + AppHarness.SOUTH[1]).split(",");
		AppHarness.userAt(Double.parseDouble(place[0]), Double.parseDouble(place[1]));

		MainActivity main = AppHarness.launch(this::show);
		EwjFragmentTabHost tabs = (EwjFragmentTabHost) main.findViewById(android.R.id.tabhost);
		for (int i = 1; i < tabs.getTabWidget().getTabCount(); i++) {
			AppHarness.showTab(main, i);
			show(main);
		}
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
