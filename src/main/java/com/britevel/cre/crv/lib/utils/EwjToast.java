package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.britevel.cre.crv.lib.R;

/**
 * 提示框
 *
 */
public class EwjToast extends Toast {

	public EwjToast(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param resId
	 * @param duration
	 * @return
	 */
	public static Toast makeText(Context context, int resId, int duration) {
		Toast result = new Toast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.ewj_common_toast, null);

		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(resId);

		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	/**
	 * @param context
	 * @param text
	 * @param duration
	 * @return
	 */
	public static Toast makeText(Context context, CharSequence text,
			int duration) {
		Toast result = new Toast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.ewj_common_toast, null);

		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(text);

		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	/**
	 * @param context
	 * @param resId
	 */
	public static void show(Context context, int resId) {
		makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * @param context
	 * @param resId
	 * @param duration
	 */
	public static void show(Context context, int resId, int duration) {
		makeText(context, resId, duration).show();
	}
	
	/**
	 * toast定位
	 * @param context
	 * @param resId
	 * @param gravity
	 * @param offsetX
	 * @param offsetY
	 */
	public static void show(Context context, int resId, int gravity, int offsetX, int offsetY) {
		Toast toast = makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, offsetX, offsetY);
		toast.show();
	}

	/**
	 * @param context
	 * @param text
	 */
	public static void show(Context context, String text) {
		makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param context
	 * @param text
	 * @param duration
	 */
	public static void show(Context context, String text, int duration) {
		makeText(context, text, duration).show();
	}
}
