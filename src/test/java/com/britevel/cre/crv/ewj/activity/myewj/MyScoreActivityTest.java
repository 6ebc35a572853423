package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
