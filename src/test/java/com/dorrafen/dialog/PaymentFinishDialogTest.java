/*
 * Shows a PaymentFinishDialog and taps its three CheckBoxes in turn. It checks that each tap
 * reports that box's own type to onSelect and that the boxes checked afterwards end unchecked.
 */
package com.dorrafen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;

import com.dorrafen.superpayment.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentFinishDialogTest {

	@Test
	public void opensWithItsThreeChoicesAndReportsTheOneTaken() {
		PaymentFinishDialog dialog = new PaymentFinishDialog(Robolectric.setupActivity(Activity.class));
		final List<Integer> selected = new ArrayList<Integer>();
		dialog.setCallback(new PaymentCallback() {
			@Override
			public void onSelect(int type) {
				selected.add(type);
			}
		});
		dialog.show();

		CheckBox rightNow = (CheckBox) dialog.findViewById(R.id.sp_pmt_finish_dialog_rightnow_btn);
		CheckBox never = (CheckBox) dialog.findViewById(R.id.sp_pmt_finish_dialog_nerver_btn);
		CheckBox nextTime = (CheckBox) dialog.findViewById(R.id.sp_pmt_finish_nexttime_btn);
		// Tapping in the order right now, next time, never gives the types 0, 2, 1. Each value
		// therefore belongs to its box and does not follow the tap order.
		rightNow.performClick();
		nextTime.performClick();
		never.performClick();

		assertFalse(rightNow.isChecked());
		assertFalse(nextTime.isChecked());
		assertEquals("[0, 2, 1]", selected.toString());
	}
}
