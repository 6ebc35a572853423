package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void sendsFeedbackOfFiveCharactersOrMore() throws Exception {
		BackendServer server = AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		AppHarness.launch(a -> { });
		AppHarness.logIn("shopper01", "Pass1234");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText content = (EditText) feedback.findViewById(R.id.ewj_my_feedback_content);
		String tooShort = String.format(feedback.getString(R.string.ewj_my_feedback_min_length), 5);

		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertEquals(tooShort, AppHarness.lastToast());
		content.setText("  好用啊 ");
		assertEquals(String.format(feedback.getString(R.string.ewj_my_feedback_max_length), 6),
				((TextView) feedback.findViewById(R.id.text_sum)).getText().toString());
		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertEquals(tooShort, AppHarness.lastToast());
		AppHarness.settle();
		assertTrue(server.feedback().isEmpty());

		content.setText("希望增加夜间配送");
		((EditText) feedback.findViewById(R.id.ewj_my_feedback_qq_num)).setText("12345678");
		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertTrue(AppHarness.waitFor(feedback::isFinishing));
		assertEquals(feedback.getString(R.string.ewj_my_feedback_commit_succ), AppHarness.lastToast());
		assertEquals(Arrays.asList("u_10001|12345678|希望增加夜间配送"), server.feedback());
	}
}
