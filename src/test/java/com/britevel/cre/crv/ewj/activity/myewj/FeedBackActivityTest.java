/*
 * Tests the feedback screen. The first test enforces the five-character minimum on trimmed text,
 * shows the live character counter, and checks the single record the server stores as user id, QQ
 * number and content joined by |. The second sends content containing & and % and checks that it
 * reaches the server unchanged.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
		AppHarness.start(true);
		BackendServer server = AppHarness.server();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText content = (EditText) feedback.findViewById(R.id.ewj_my_feedback_content);
		// The minimum-length message takes the count as a format argument, and the test supplies 5
		// itself.
		String tooShort = String.format(feedback.getString(R.string.ewj_my_feedback_min_length), 5);

		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertEquals(tooShort, AppHarness.lastToast());
		// "  好用啊 " is 6 characters, and the counter shows all 6, spaces included; trimmed it is 3,
		// so the submit is still refused.
		content.setText("  好用啊 ");
		assertEquals(String.format(feedback.getString(R.string.ewj_my_feedback_max_length), 6),
				AppHarness.text(feedback, R.id.text_sum));
		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertEquals(tooShort, AppHarness.lastToast());
		AppHarness.settle();
		// The refused submits sent nothing to the server.
		assertTrue(server.feedback().isEmpty());

		content.setText("希望增加夜间配送");
		AppHarness.type(feedback, R.id.ewj_my_feedback_qq_num, "12345678");
		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertTrue(AppHarness.waitFor(feedback::isFinishing));
		assertEquals(feedback.getString(R.string.ewj_my_feedback_commit_succ), AppHarness.lastToast());
		// The content arrives as typed, after the user id u_10001 and the QQ number.
		assertEquals(Arrays.asList("u_10001|12345678|希望增加夜间配送"), server.feedback());
	}

	@Test
	public void feedbackWithAmpersandAndSpacesArrivesWhole() throws Exception {
		AppHarness.start(true);
		BackendServer server = AppHarness.server();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.ewj_my_feedback_content)).setText("配送快&包装好 100%满意");
		AppHarness.type(feedback, R.id.ewj_my_feedback_qq_num, "12345678");
		feedback.findViewById(R.id.ewj_my_feedback_commit).performClick();
		assertTrue(AppHarness.waitFor(feedback::isFinishing));
		assertEquals(Arrays.asList("u_10001|12345678|配送快&包装好 100%满意"), server.feedback());
	}
}
