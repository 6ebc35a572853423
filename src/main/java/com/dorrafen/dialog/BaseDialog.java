/*
 * Base for this package's dialogs: inflated layouts show with no title on a transparent window,
 * sized from the layout's own root parameters.
 */
package com.dorrafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.dorrafen.superpayment.utils.ViewUtils;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The no-title request has to come before content is added, so it runs first; subclasses call
	 * this from onCreate. Width and height come from the inflated root's layout params when it has
	 * them, and otherwise WRAP_CONTENT in both directions.
	 */
	@Override public void setContentView(int layoutResID) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent color lets the layout draw its own background.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		View layout = ViewUtils.inflate(getContext(), layoutResID, null);
		final int width = layout != null && layout.getLayoutParams() != null ?
			layout.getLayoutParams().width :
			FrameLayout.LayoutParams.WRAP_CONTENT;
		final int height = layout != null && layout.getLayoutParams() != null ?
			layout.getLayoutParams().height :
			FrameLayout.LayoutParams.WRAP_CONTENT;
		super.setContentView(layout, new FrameLayout.LayoutParams(width, height));
	}
}
