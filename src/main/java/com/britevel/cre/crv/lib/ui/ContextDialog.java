/*
 * Builds a general-purpose dialog whose content view is inflated in the constructor, so the title,
 * text, tips and button-label setters can run before the dialog is shown. onCreate sizes that view
 * to a fraction of the screen width and then calls init. init finds the buttons, applies the
 * one-button and confirm-only modes and wires the click handlers. Each click reports to the
 * registered callbacks and then dismisses the dialog, and the rightConfirm flag decides which of
 * the two buttons submits and which cancels. Modes and callbacks read by init must be set before
 * the first show, and show re-enables buttons disabled by an earlier click.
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

/**
 * 通用对话框
 */
public class ContextDialog extends Dialog {
	private Context context;
	private View view;
	private Button leftButton;
	private Button rightButton;
	private Button oneButton;
	private LinearLayout oneBtnLayout;
	private LinearLayout twoBtnLayout;
	
	/**
	 * Gets submit or cancel from the two-button row and submit from the single button; when null,
	 * clicks only dismiss.
	 */
	private CancelSubmitCallback callback;
	/**
	 * When set, the left button also submits here, and init hides the right button so only one
	 * confirm action is left.
	 */
	private SubmitCallback sureCallback;
	
	public interface CancelSubmitCallback extends SubmitCallback{
		void cancel();
	}
	
	public interface SubmitCallback{
		void submit();
	}
	
	/**
	 * Read only in init, so changing it after the first show does not change the layout.
	 */
	private boolean oneBtnMode =false;
	private boolean canBack = true;
	/**
	 * True means the right button submits and the left cancels; false swaps them.
	 */
	private boolean rightConfirm = true;
	public ContextDialog(Context context) {
		super(context);
		this.context = context;
		view = View.inflate(this.context, R.layout.layout_context_dialog, null);
		setCanceledOnTouchOutside(false);// 点击空白区域是否消失
	}

	public ContextDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		view = View.inflate(this.context, R.layout.layout_context_dialog, null);
		setCanceledOnTouchOutside(false);// 点击空白区域是否消失
	}
	// 最后一个参数为要加载的布局资源
	public ContextDialog(Context context, int themeResId, int canceledOnTouchOutside) {
		super(context, themeResId);
		this.context = context;
		view = View.inflate(this.context, canceledOnTouchOutside, null);
	}
	// 返回按钮是否能用
	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	// 为 true 时右边按钮为确定，左边为取消；为 false 时相反
	public void setRightConfirm(boolean rightConfirm) {
		this.rightConfirm = rightConfirm;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Multiplies before dividing so integer math keeps precision: a 1080-pixel-wide screen
		// gives 1080*203/240 = 913 pixels.
		lp.width=width*203/240;//按屏幕宽度的一定比例设置弹窗宽度
		setContentView(view, lp);
		
		// init searches the dialog window, so it must run after setContentView has attached the
		// view.
		init(view);
	}
	
	public View getView() {
		return this.view;
	}
	public void init(View v) {
		leftButton = (Button) findViewById(R.id.bn_left);
		rightButton = (Button) findViewById(R.id.bn_right);
		oneBtnLayout=(LinearLayout) findViewById(R.id.dialog_one_btn_layout);
		twoBtnLayout=(LinearLayout) findViewById(R.id.dialog_two_btn_layout);
		
		// Only switches to the single-button row when enabled; otherwise the layout's own
		// visibility stands.
		if(oneBtnMode){
			oneBtnLayout.setVisibility(View.VISIBLE);
			twoBtnLayout.setVisibility(View.GONE);
		}
		
		oneButton = (Button) findViewById(R.id.dialog_one_btn);
		
		oneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.submit();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
		
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a quick second tap cannot fire the callbacks twice; show
				// turns it back on.
				leftButton.setClickable(false);
				if (callback != null) {
					if (rightConfirm) {
						callback.cancel();
					} else {
						callback.submit();
					}
				}
				// Runs after callback, so when both are set a single left click can produce two
				// submits.
				if(sureCallback != null){
					sureCallback.submit();
				}

				if (isShowing()) {
					dismiss();
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightButton.setClickable(false);
				if (callback != null) {
					if (rightConfirm) {
						callback.submit();
					} else {
						callback.cancel();
					}
				}

				if (isShowing()) {
					dismiss();
				}
			}
		});
		// Checked only here, so setSureCallback must be called before the dialog is first shown.
		if(sureCallback!=null){//只保留确定按钮，隐藏右边按钮
			rightButton.setVisibility(View.GONE);
		}
	}
	
	public void setCallback(CancelSubmitCallback callback) {
		this.callback = callback;
	}
	public void setSureCallback(SubmitCallback callback){
		this.sureCallback=callback;
	}

	// 弹出后可点击按钮
	@Override
	public void show() {
		// super.show runs onCreate on the first show, so the buttons exist by the next lines.
		super.show();
		leftButton.setClickable(true);
		rightButton.setClickable(true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 不允许返回时拦截返回键
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// Returning true consumes the back key, so the dialog stays open.
			if(canBack) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
			
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	//0代表右边，其他代表左边
	//显示、隐藏操作
	public void setButtonShow(int i,int visibility ){
		// The buttons are null until init runs, so calls made before the first show are ignored.
		if(i==0){
			if(rightButton != null ){
				rightButton.setVisibility(visibility);
			}
		}else{
			if(leftButton != null){
				leftButton.setVisibility(visibility);
			}
		}
	}
	
	public void setTitle(String title) {
		((TextView)view.findViewById(R.id.tv_header_title)).setText(title);
	}
	
	public void setTextGravity(int gravity) {
		((TextView)view.findViewById(R.id.tv_dialog_text)).setGravity(gravity);
	}
	
	/**
	 * Showing the title also left-aligns the body text.
	 */
	public void setTitleVisible() {
		((RelativeLayout)view.findViewById(R.id.rl_title)).setVisibility(View.VISIBLE);
		TextView tvDialogText = (TextView) view.findViewById(R.id.tv_dialog_text);
		tvDialogText.setGravity(Gravity.LEFT);
	}
	public void setTitleDividerVisible(){
		View divider = view.findViewById(R.id.vDivider1);
		divider.setVisibility(View.VISIBLE);
	}

	public void setText(String text) {
		TextView tview = (TextView)view.findViewById(R.id.tv_dialog_text);
		tview.setText(text);
	}

	public void setText(String text, float text_size, int text_color) {
		TextView tview = (TextView)view.findViewById(R.id.tv_dialog_text);
		tview.setText(text);
		// The single-argument setTextSize uses scaled pixels, unlike the pixel unit used by
		// setTips and setTextSize(int).
		tview.setTextSize(text_size);
		tview.setTextColor(text_color);
	}
	
	public void setTips(String text) {
		TextView tips = (TextView)view.findViewById(R.id.tv_dialog_tips);
		tips.setText(text);
		tips.setVisibility(View.VISIBLE);
	}

	public void setTips(String text, int colorResId, float size) {
		TextView tips = (TextView)view.findViewById(R.id.tv_dialog_tips);
		tips.setText(text);
		// colorResId is a color resource id resolved here, while setText takes an already resolved
		// color value.
		tips.setTextColor(context.getResources().getColor(colorResId));
		tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tips.setVisibility(View.VISIBLE);
	}
	
	public void setTipsInstall(String text, int colorResId) {
		TextView tips = (TextView)view.findViewById(R.id.tv_dialog_tips);
		tips.setText(text);
		tips.setTextColor(context.getResources().getColor(colorResId));
		tips.setVisibility(View.VISIBLE);
	}

	public void setTipsPath(String path) {
		TextView tips = (TextView)view.findViewById(R.id.tv_dialog_tips_path);
		tips.setText(path);
		tips.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * size is a dimension resource id, converted to pixels and applied in pixel units.
	 */
	public void setTextSize(int size) {
		((TextView)view.findViewById(R.id.tv_dialog_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(size));
	}
	
	public void setLeftBtn(String left) {
		((Button)view.findViewById(R.id.bn_left)).setText(left);
	}

	public void setRigthBtn(String right) {
		((Button)view.findViewById(R.id.bn_right)).setText(right);
	}
	
	/**
	 * Must be called before the first show, since init reads the flag only then.
	 */
	public void setOneBtn(boolean oneBtnMode){
		this.oneBtnMode=oneBtnMode;
	}
	
}
