/*
 * Builds a CustomDialog with a title, a message, a positive button with a listener and a negative
 * button without one, then reads its views. The texts land in their TextViews, and the neutral
 * button, never set, is hidden. A positive click reports BUTTON_POSITIVE to its listener, and the
 * negative button still dismisses the dialog without a listener.
 */
package com.dorrafen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrafen.superpayment.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogBuilderTest {

	@Test
	public void showsTitleMessageAndButtonsAndCallsTheClickedListener() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final List<Integer> clicks = new ArrayList<Integer>();
		CustomDialog dialog = new CustomDialogBuilder(activity)
				.setTitle("提示")
				.setMessage("确定删除这张卡吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// which receives the DialogInterface constant of the clicked button, not
						// its position.
						clicks.add(which);
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();

		assertEquals("提示", ((TextView) dialog.findViewById(R.id.sp_customdialog_title_tv)).getText().toString());
		assertEquals("确定删除这张卡吗？", ((TextView) dialog.findViewById(R.id.sp_customdialog_message_tv)).getText().toString());
		Button confirm = (Button) dialog.findViewById(R.id.sp_customdialog_confirm_btn);
		Button cancel = (Button) dialog.findViewById(R.id.sp_customdialog_cancel_btn);
		assertEquals("确定", confirm.getText().toString());
		assertEquals("取消", cancel.getText().toString());
		// No neutral button was set on the builder, so its view is GONE rather than shown empty.
		assertEquals(View.GONE, dialog.findViewById(R.id.sp_customdialog_neutral_btn).getVisibility());

		confirm.performClick();
		// A single entry means one positive click called the listener once. BUTTON_POSITIVE is -1,
		// so the expected text is "[-1]".
		assertEquals("[" + DialogInterface.BUTTON_POSITIVE + "]", clicks.toString());
		cancel.performClick();
		// The negative button was given a null listener, yet its click still closes the dialog.
		assertFalse(dialog.isShowing());
	}
}
