/*
 * Shows a picker dialog pinned to the bottom of the screen, with a five-row, non-cyclic wheel of
 * strings. Pressing ok passes the selected string to a WheelCallback and closes the dialog; cancel
 * only closes it. The callback can come from the constructor or from setWheelCallback. It is read
 * only when ok is clicked, so it can be set any time before that.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.ui.ArrayWheelAdapter;
import com.britevel.cre.crv.ewj.ui.VerticalWheelView;
import com.britevel.cre.crv.lib.utils.DisplayUtil;

public class StringWheelViewDialog extends Dialog {

	private Context mContext;
	private VerticalWheelView wheelView;
	private String[] datas;
	private WheelCallback callback;

	public StringWheelViewDialog(Context context) {
		super(context, R.style.ActionSheetDialog);
		mContext = context;
	}

	public StringWheelViewDialog(Context context, String[] strings, final WheelCallback callback) {
		super(context, R.style.ActionSheetDialog);
		mContext = context;
		this.datas = strings;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置dialog从哪里弹
		getWindow().setGravity(Gravity.BOTTOM);
		DisplayMetrics d = new DisplayMetrics();
		// 获取屏幕宽度
		
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);

		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ewj_wheel_select, null);
		setContentView(layout);

		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// By click time datas is never null, because onCreate replaces null with an empty
				// array. With an empty array the callback is skipped, so no index is read from an
				// empty wheel.
				if(callback != null && datas.length > 0)
					callback.setData(datas[wheelView.getCurrentItem()]);

				dismiss();
			}
		});

		wheelView = (VerticalWheelView) layout.findViewById(R.id.wheel_right);
		wheelView.setVisibleItems(5);
		wheelView.setCyclic(false);
		// Sizes are given in dp and turned into pixels for the device density. The current item
		// uses the same 14dp text as the other rows.
		wheelView.ADDITIONAL_ITEM_HEIGHT = DisplayUtil.dip2px(mContext, 25);
		wheelView.TEXT_SIZE = DisplayUtil.dip2px(mContext, 14);
		wheelView.TEXT_SIZE_CURRENT = DisplayUtil.dip2px(mContext, 14);
		// Null input becomes an empty array, so the adapter and the ok handler's length check
		// always get an array.
		if (datas == null)
			datas = new String[]{};

		wheelView.setAdapter(new ArrayWheelAdapter<String>(datas));
	}

	public void setWheelCallback(WheelCallback callback) {
		this.callback = callback;
	}

	/**
	 * Receives the string the wheel showed when ok was pressed.
	 */
	public static interface WheelCallback {
		public void setData(String str);
	}

}
