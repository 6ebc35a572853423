/*
 * Shows a bubble-shaped popup with a tax note text above an anchor view. The constructor inflates
 * the bubble layout and then sets it as the window content, so initViews must run before
 * configurePopup. showPop sets the text and measures both views. It then aims the bubble's arrow
 * at the anchor and shows the bubble centered across the screen, just above the anchor. Tapping
 * the bubble dismisses it.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.daasuu.bl.BubbleLayout;

/**
 * 税率说明气泡
 */
public class TaxNotePopup extends PopupWindow {

	private BubbleLayout bubbleLayout;
	private TextView noteText;
	Activity activity;
	
	public TaxNotePopup(Activity context) {
		super(context);
		this.activity = context;
		initViews();
		configurePopup();
	}

	protected void configurePopup() {
		setContentView(bubbleLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A fully transparent background leaves only the bubble's own shape visible around the
		// content.
		setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
	}

	private void initViews() {
		bubbleLayout = (BubbleLayout) activity.getLayoutInflater().inflate(R.layout.ewj_tax_detail, null);
		
		noteText = (TextView) bubbleLayout.findViewById(R.id.taxNoteTV);
		
		bubbleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	/**
	 * 设置显示数据
	 */
	public void showPop(View anchorView, String noteStr, boolean isImgExist) {
		if (anchorView != null) {
			int[] location = new int[2];
			noteText.setText(noteStr);
			// The bubble is not laid out before it is shown, so it is measured here with no
			// limits; without this the measured sizes used for the arrow and position below would
			// be 0.
			bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 获取anchorView在窗口的位置
			anchorView.getLocationInWindow(location);

          // 设置箭头位置
			int screenWidth = BaseApplication.getDeviceWidth();
			
			if (isImgExist) {
				// The bubble is centered on screen, so the arrow offset is the anchor's center
				// minus the bubble's left edge. For example, with screen 1080, bubble 600, anchor
				// x 500 and width 40: left edge 240, so the arrow is at 500 - 240 + 20 = 280.
				int arrowLocation = location[0] - (screenWidth - bubbleLayout.getMeasuredWidth()) / 2 + anchorView.getMeasuredWidth() / 2;
				bubbleLayout.setArrowPosition(arrowLocation);
			} else {
				// Uses the anchor's center in window coordinates as is, e.g. x 500 and width 40
				// give 520, with no bubble offset subtracted.
				int arrowLocation = location[0] + anchorView.getMeasuredWidth() / 2;
				bubbleLayout.setArrowPosition(arrowLocation);
			}

			// x centers the bubble horizontally; y is the anchor's top minus the bubble's height,
			// so the bubble's bottom edge touches the anchor's top.
			showAtLocation(anchorView, Gravity.NO_GRAVITY,
					(screenWidth - bubbleLayout.getMeasuredWidth()) / 2, location[1]
							- bubbleLayout.getMeasuredHeight());
		}
	}

}
