/*
 * Tests the points screen. The first test checks the first load: three seeded entries and a total
 * of 1200 formatted from a resource template. The second calls the server's copyPointLog with
 * ACCOUNT and 10 before opening the screen. After that the first page holds 11 rows, and a pull-up
 * at the bottom loads the last 2 rows along with a toast saying everything is loaded.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

	@Test
	public void listsThePointsAndTheirTotal() throws Exception {
		AppHarness.start(true);
		MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) score.findViewById(R.id.ewj_my_score_list)).getRefreshableView();
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 3));
		assertEquals(String.format(score.getString(R.string.my_ewj_score_total), 1200), text(score, R.id.ewj_my_score_total));
		assertEquals("注册赠送", text(list.getAdapter().getView(1, null, list), R.id.ewj_myscore_des));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilTheLast() throws Exception {
		AppHarness.start(true);
		AppHarness.server().copyPointLog(AppHarness.ACCOUNT, 10);
		MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) score.findViewById(R.id.ewj_my_score_list);
		final ListView list = pull.getRefreshableView();
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 11));

		// Selecting the last row and laying out puts the list at its bottom, which is where an
		// upward pull starts a load.
		list.setSelection(10);
		AppHarness.layout(score);
		String toast = AppHarness.toastAfter(() -> {
			long t = SystemClock.uptimeMillis();
			// The drag goes from y=900 to 600, then to 100, 50 ms apart, and releases at 100: an
			// upward pull of 800 pixels.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 900, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 600, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 100, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 300, 100, 0));
		});
		assertEquals("数据已全部加载完毕！", toast);
		// 11 rows plus the final page of 2 make 13.
		assertEquals(13, list.getAdapter().getCount());
	}
}
