/*
 * Tests the channel tab, tab index 1 of MainActivity: how many channels it lists, what each one
 * starts, and that the first channel needs a network. channelTab shows the tab and waits until the
 * adapter has items before the tests click its rows.
 */
package com.britevel.cre.crv.ewj.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelGoFragmentTest {

	/** The channel tab lists the channels the stand-in serves, local life left out; each opens its screen. */
	@Test
	public void channelsListedAndOpened() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		RecyclerView channels = channelTab(main);
		// Two channels are listed.
		assertEquals(2, channels.getAdapter().getItemCount());

		channels.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The first channel opens EwjSendActivity.
		assertEquals(EwjSendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		channels.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(MyEwjItemActivity.class.getName(), web.getComponent().getClassName());
		// The second opens a web page with a title, and sharing is turned off through item_share.
		assertTrue(web.getStringExtra("item_url").endsWith("promotion/index.html?url=promotion1222ewjgg"));
		assertEquals("跨境迁移", web.getStringExtra("item_name"));
		assertFalse(web.getBooleanExtra("item_share", true));
	}

	/** Without a network the store channel does not open. */
	@Test
	public void storeChannelNeedsTheNetwork() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		RecyclerView channels = channelTab(main);
		// With no active network info the device looks offline.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		channels.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Nothing starts, and a no-network toast shows instead.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.net_unavali), AppHarness.lastToast());
	}

	private static RecyclerView channelTab(MainActivity main) throws Exception {
		AppHarness.showTab(main, 1);
		RecyclerView channels = (RecyclerView) main.findViewById(R.id.recyclerView);
		// The wait's result is ignored; the tests assert the count themselves.
		AppHarness.waitFor(() -> channels.getAdapter().getItemCount() > 0);
		return channels;
	}
}
