/*
 * Shows a FingerprintDialog and checks that the password entry is hidden until showInputPassword
 * is called. showTip and showInputPassword make the tip, the entry and the line view visible.
 * Tapping the entry both closes the dialog and calls onInputPassword once.
 */
package com.dorrafen.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.dorrafen.superpayment.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FingerprintDialogTest {

	@Test
	public void opensWithItsViewsAndHandsOverToPasswordInput() {
		FingerprintDialog dialog = new FingerprintDialog(Robolectric.setupActivity(Activity.class));
		final List<String> calls = new ArrayList<String>();
		dialog.setCallback(new FingerprintCallback() {
			@Override
			public void onInputPassword() {
				calls.add("password");
			}
		});
		dialog.show();

		View tip = dialog.findViewById(R.id.sp_settings_fingerprint_checkdialog_tip_tv);
		View inputPwd = dialog.findViewById(R.id.sp_settings_fingerprint_checkdialog_inputpwd_tv);
		// Only the entry's starting state is checked, and it is GONE before showInputPassword
		// runs.
		assertEquals(View.GONE, inputPwd.getVisibility());
		dialog.showTip();
		dialog.showInputPassword();
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(View.VISIBLE, inputPwd.getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.sp_settings_fingerprint_checkdialog_line).getVisibility());

		inputPwd.performClick();
		assertFalse(dialog.isShowing());
		// "[password]" holds one entry, so a single tap made exactly one callback.
		assertEquals("[password]", calls.toString());
	}
}
