/*
 * Confirmation dialog with either a single button or a left/right pair, inflated from a layout in
 * the constructor. Text setters work on the inflated view at any time. The buttons are looked up
 * and wired only in init, which onCreate runs on first show, so setOneBtn and setSureCallback must
 * be called before then. Each click reports to the callbacks and then dismisses the dialog, and
 * isRightConfirm decides which side means submit.
 */
package com.britevel.cre.crv.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.lib.R;

public class ConfirmDialog extends Dialog {
	private Context mContext;
	private View view;
	private Button btnOne;
	private Button btnleft;
	private Button btnRigth;
	private DialogCallback callback;
	private LinearLayout mOneBtnLayout;
	private LinearLayout mTwoBtnLayout;
	private boolean isOneBtn = false;
	private boolean canBack = true;
	private DialogSureCallback sureCallback;
	private boolean isRightConfirm = true;
	/**
	 * Uses the caller's layout, which must hold the same ids init looks up; unlike the other two
	 * constructors it leaves outside-touch cancelling at the Dialog default.
	 */
	public ConfirmDialog(Context context, int theme, int layoutXML) {
		super(context, theme);
		mContext = context;
		view = View.inflate(mContext, layoutXML, null);
	}
	
	public ConfirmDialog(Context context) {
		super(context);
		mContext = context;
		view = View.inflate(mContext, R.layout.layout_context_dialog, null);
		setCanceledOnTouchOutside(false);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		view = View.inflate(mContext, R.layout.layout_context_dialog, null);
		setCanceledOnTouchOutside(false);
	}
	
	public View getView() {
		return view;
	}

	/**
	 * Finds the buttons on the dialog itself, so setContentView must have run first; isOneBtn and
	 * sureCallback are read only here.
	 */
	public void init(View v) {
		btnleft = (Button) findViewById(R.id.bn_left);
		btnRigth = (Button) findViewById(R.id.bn_right);
		mOneBtnLayout = (LinearLayout) findViewById(R.id.dialog_one_btn_layout);
		mTwoBtnLayout = (LinearLayout) findViewById(R.id.dialog_two_btn_layout);
		// Only switches to the single-button layout; when isOneBtn is false the layout's own
		// visibility is kept.
		if (isOneBtn) {
			mOneBtnLayout.setVisibility(View.VISIBLE);
			mTwoBtnLayout.setVisibility(View.GONE);
		}
		btnOne = (Button) findViewById(R.id.dialog_one_btn);
		btnOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.submit();
				if (ConfirmDialog.this.isShowing()) {
					ConfirmDialog.this.dismiss();
				}
			}
		});
		btnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled on click so a second tap before dismissal can't fire the callbacks
				// twice; show() turns it back on.
				btnleft.setClickable(false);
				if (callback != null) {
					// With isRightConfirm true the left button cancels, with false it submits;
					// sureCallback.submit runs on every left click in addition.
					if (isRightConfirm)
						callback.cancel();
					else
						callback.submit();
				}
				
				if(sureCallback != null) {
					sureCallback.submit();
				}

				if (ConfirmDialog.this.isShowing()) {
					ConfirmDialog.this.dismiss();
				}

			}
		});
		btnRigth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnRigth.setClickable(false);
				if (callback != null) {
					if (isRightConfirm)
						callback.submit();
					else
						callback.cancel();

				}
				if (ConfirmDialog.this.isShowing()) {
					ConfirmDialog.this.dismiss();
				}

			}
		});
		// With a sureCallback set the right button is hidden, leaving the left button to call it.
		if(sureCallback != null) {
			btnRigth.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams l_layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The width is 203/240 of the display width, multiplied first so integer division loses
		// less: a 1080-pixel display gives 1080*203/240 = 913.
		l_layoutparams.width = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
				* 203
				/ 240;
		setContentView(view, l_layoutparams);
		init(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When canBack is false the back key is consumed and the dialog stays open.
			if (canBack)
				return super.onKeyDown(keyCode, event);
			else
				return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 0:right(确定) 1:left(取消)
	 */
	public void setButtonShow(int btnId, int visible) {
		// Any btnId other than 0 selects the left button. Both buttons are null until onCreate
		// runs init, so calls before the first show do nothing.
		if (btnId == 0) {
			if (null != btnRigth)
				btnRigth.setVisibility(visible);
		} else {
			if (null != btnleft)
				btnleft.setVisibility(visible);
		}
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	public void setLeftBtn(String text) {
		// Looks the button up in the inflated view, so unlike setButtonShow this works before the
		// dialog is shown.
		Button l = (Button) view.findViewById(R.id.bn_left);
		l.setText(text);
	}

	public void setOneBtn(boolean flag) {
		isOneBtn = flag;
	}

	public void setRightConfirm(boolean flag) {
		isRightConfirm = flag;
	}

	public void setRigthBtn(String text) {
		Button r = (Button) view.findViewById(R.id.bn_right);
		r.setText(text);
	}

	public void setSureCallback(DialogSureCallback callback) {
		this.sureCallback = callback;
	}
	
	public void setText(String text) {
		TextView c = (TextView) view.findViewById(R.id.tv_dialog_text);
		c.setText(text);
	}

	/**
	 * Here color is a color value, and textSize goes through TextView.setTextSize(float), which
	 * reads it as sp.
	 */
	public void setText(String text, float textSize, int color) {
		TextView c = (TextView) view.findViewById(R.id.tv_dialog_text);
		c.setText(text);
		c.setTextSize(textSize);
		c.setTextColor(color);
	}

	public void setTextGravity(int gravity) {
		TextView c = (TextView) view.findViewById(R.id.tv_dialog_text);
		c.setGravity(gravity);
	}
	
	public void setTextSize(int dimensId) {
		TextView c = (TextView) view.findViewById(R.id.tv_dialog_text);
		// Reads the dimension resource as pixels and applies it as px, so any scaling comes from
		// the resource, not from this call.
		c.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimensId));
	}

	public void setTips(String text) {
		TextView t = (TextView) view.findViewById(R.id.tv_dialog_tips);
		t.setText(text);
		t.setVisibility(View.VISIBLE);
	}
	
	/**
	 * size is taken as raw pixels and resColor as a color resource id, not as a color value.
	 */
	public void setTips(String text, int resColor, float size) {
		TextView t = (TextView) view.findViewById(R.id.tv_dialog_tips);
		t.setText(text);
		t.setTextColor(mContext.getResources().getColor(resColor));
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		t.setVisibility(View.VISIBLE);
	}
	
	public void setTipsInstall(String text, int resColor) {
		TextView t = (TextView) view.findViewById(R.id.tv_dialog_tips);
		t.setText(text);
		t.setTextColor(mContext.getResources().getColor(resColor));
		t.setVisibility(View.VISIBLE);
	}

	public void setTipsPath(String text) {
		TextView t = (TextView) view.findViewById(R.id.tv_dialog_tips_path);
		t.setText(text);
		t.setVisibility(View.VISIBLE);
	}

	public void setTitle(String text) {
		TextView t = (TextView) view.findViewById(R.id.tv_header_title);
		t.setText(text);
	}
	
	public void setTitleDividerVisible() {
		view.findViewById(R.id.vDivider1).setVisibility(View.VISIBLE);
	}
	
	public void setTitleVisible() {
		// Showing the title bar also left-aligns the message text.
		RelativeLayout c = (RelativeLayout) view.findViewById(R.id.rl_title);
		c.setVisibility(View.VISIBLE);
		TextView t = (TextView) view.findViewById(R.id.tv_dialog_text);
		t.setGravity(Gravity.LEFT);
	}

	@Override
	public void show() {
		// On first show super.show() runs onCreate, which assigns the buttons, so re-enabling them
		// must come after it.
		super.show();
		btnleft.setClickable(true);
		btnRigth.setClickable(true);
	}

	public interface DialogSureCallback {
		public void submit();
	}
	
	/**
	 * Adds cancel to the submit call of DialogSureCallback.
	 */
	public interface DialogCallback extends DialogSureCallback, ContextDialog.CancelSubmitCallback{
		public void cancel();
	}
}
