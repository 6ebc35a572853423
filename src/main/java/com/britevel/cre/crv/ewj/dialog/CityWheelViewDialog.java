/*
 * Shows a bottom-anchored sheet with two wheel pickers and hands the chosen CityInfoBean to a
 * CityWheelCallback. The bean list is turned into an array of names that feeds the right-hand
 * wheel, and that wheel's current index is later used to read back from the same list, so names
 * and beans must stay aligned by position. The list can come from the constructor, which onCreate
 * reads, or from setAreaList once the dialog has been created. OK reports a selection only when a
 * callback is set and the list is non-empty; cancel just dismisses.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.ui.ArrayWheelAdapter;
import com.britevel.cre.crv.ewj.ui.VerticalWheelView;
import com.britevel.cre.crv.lib.utils.DisplayUtil;

import java.util.List;

public class CityWheelViewDialog extends Dialog{

	private Context mContext;
	private CityWheelCallback callback;
	private List<CityInfoBean> mAreaList;
	private VerticalWheelView cityWheelView;
	private VerticalWheelView areaWheelView;
	/**
	 * Names parallel to mAreaList: wheel item i shows areas[i], which was taken from
	 * mAreaList.get(i).name.
	 */
	private String[] areas;
	
	public CityWheelViewDialog(Context context) {
		super(context, R.style.ActionSheetDialog);
		this.mContext = context;
	}
	
	public CityWheelViewDialog(Context context, List<CityInfoBean> areaList,CityWheelCallback mCallback) {
		super(context, R.style.ActionSheetDialog);
		this.mContext = context;
		this.mAreaList = areaList;
		this.callback = mCallback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ewj_wheel_select, null);
		setContentView(layout);
		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The wheel index maps straight back into mAreaList; with three beans and the
				// wheel on item 2, the callback receives mAreaList.get(2). A null or empty list
				// skips the callback, and the dialog still closes.
				if(callback != null && mAreaList != null && !mAreaList.isEmpty()){
					callback.setCity(mAreaList.get(areaWheelView.getCurrentItem()));
				}
				dismiss();
			}
		});
		cityWheelView = (VerticalWheelView)layout.findViewById(R.id.wheel_left);
		areaWheelView = (VerticalWheelView)layout.findViewById(R.id.wheel_right);
		cityWheelView.setVisibleItems(5);
		cityWheelView.setCyclic(false);
		areaWheelView.setVisibleItems(5);
		areaWheelView.setCyclic(false);
		
		// Each sizing field receives DisplayUtil.dip2px of a fixed value, and the current item's
		// text (24) is set larger than the other items' text (16).
		cityWheelView.ADDITIONAL_ITEM_HEIGHT = DisplayUtil.dip2px(mContext, 25);
		cityWheelView.TEXT_SIZE = DisplayUtil.dip2px(mContext, 16);
		cityWheelView.TEXT_SIZE_CURRENT = DisplayUtil.dip2px(mContext, 24);
		areaWheelView.ADDITIONAL_ITEM_HEIGHT = DisplayUtil.dip2px(mContext, 25);
		areaWheelView.TEXT_SIZE = DisplayUtil.dip2px(mContext, 16);
		areaWheelView.TEXT_SIZE_CURRENT = DisplayUtil.dip2px(mContext, 24);
		// A null or empty list yields a zero-length array, so the adapter is never given a null
		// array.
		if(mAreaList != null && mAreaList.size() >0){
			areas = new String[mAreaList.size()];
			for(int i = 0; i < mAreaList.size() ; i++){
				areas[i] = mAreaList.get(i).name;
			}
		}else {
			areas = new String[0];
		}
		areaWheelView.setAdapter(new ArrayWheelAdapter<String>(areas));
	}

	/**
	 * Replaces the list and rebuilds the wheel adapter from the new names. It uses areaWheelView,
	 * which is assigned only in onCreate, so call it after the dialog has been created.
	 */
	public void setAreaList(List<CityInfoBean> mAreaList) {
		this.mAreaList = mAreaList;
		if(mAreaList != null && mAreaList.size() >0){
			areas = new String[mAreaList.size()];
			for(int i = 0; i < mAreaList.size() ; i++){
				areas[i] = mAreaList.get(i).name;
			}
		}else {
			areas = new String[0];
		}
		areaWheelView.setAdapter(new ArrayWheelAdapter<String>(areas));
	}
	public void setCityWheelCallback(CityWheelCallback callback){
		this.callback = callback;
	}
	
	/**
	 * Receives the bean selected when OK is pressed.
	 */
	public interface CityWheelCallback{
		public void setCity(CityInfoBean areaInfoBean);
	}
}
