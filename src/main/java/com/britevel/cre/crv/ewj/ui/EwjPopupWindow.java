/*
 * Same city drop-down as CityListPopup, built from an Activity.
 */
package com.britevel.cre.crv.ewj.ui;

import android.app.Activity;

/**
 * 选择城市的下拉列表, 同CityListPopup
 */
public class EwjPopupWindow extends CityListPopup {

	public EwjPopupWindow(Activity activity, String[] datas) {
		super(activity, datas);
	}
}
