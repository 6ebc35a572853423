/*
 * A plain dialog that inflates find_shop_waiting_dialog as its content in onCreate and registers
 * no listeners.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.britevel.cre.crv.ewj.R;

/**
 * 查找店铺等待dialog
 */
public class FindShopWaitingDialog extends Dialog {

	/**
	 * Kept so onCreate can build a LayoutInflater from it.
	 */
	private Context mContext;

	public FindShopWaitingDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * The theme goes straight to Dialog, while the single-argument constructor uses the default
	 * theme.
	 */
	public FindShopWaitingDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public FindShopWaitingDialog(Context context, int theme,
			int onClickListener) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.find_shop_waiting_dialog, null);
		setContentView(view);
	}
}
