package com.britevel.cre.crv.ewj.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.lib.manager.SessionManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The way the product and cart tests reach their screens, and what they read off them. */
public final class ProductFlow {

	private ProductFlow() {
	}

	/** The local-life channel page, opened as the app opens it (a plain intent to EwjChoiceActivity). */
	public static EwjChoiceActivity channel(MainActivity main) throws Exception {
		EwjChoiceActivity choice = Robolectric.buildActivity(EwjChoiceActivity.class,
				new Intent(main, EwjChoiceActivity.class)).setup().get();
		AppHarness.waitFor(() -> withText(choice, "全麦苏打饼干 400g") != null);
		return choice;
	}

	/** Taps the product of that name on the channel page and opens its detail. */
	public static ProductDetailActivity detail(Activity from, String name) throws Exception {
		tap(withText(from, name));
		ProductDetailActivity detail = (ProductDetailActivity) AppHarness.openNext(from);
		AppHarness.waitFor(() -> name.equals(text(detail, com.britevel.cre.crv.ewj.R.id.productName)));
		AppHarness.settle();
		return detail;
	}

	public static View withText(Activity a, String text) {
		return withText(a.getWindow().getDecorView(), text);
	}

	public static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view: the nearest parent that takes taps, or the list row it sits in. */
	public static void tap(View v) {
		while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The number a cart badge shows. */
	public static String badge(View v) {
		if (v instanceof BadgeView) {
			return ((BadgeView) v).getText().toString();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String found = badge(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A page of the backend, for the app's session. */
	public static String page(String url) throws Exception {
		return page(url, "isid=" + SessionManager.getInstance(RuntimeEnvironment.getApplication()).getIsid());
	}

	/** A page of the backend, with these cookies. */
	public static String page(String url, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
