/*
 * Drop-down list of city names shown below an anchor view in a 120dp-wide, white popup. Tapping a
 * row closes the popup first and then passes the click on to the listener the caller set. Outside
 * taps also close it, because the popup is focusable, touchable outside and has a background.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 选择城市的下拉列表
 */
public class CityListPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * The caller's listener; the ListView itself reports to this popup, which forwards.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	public CityListPopup(Context context, String[] cities) {
		super(context);
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, cities) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the row that ArrayAdapter builds from simple_list_item_1 and only sets
				// the text to dark gray for the white background.
				TextView textView = (TextView) super.getView(position, convertView, parent);
				textView.setTextColor(Color.DKGRAY);
				return textView;
			}
		});
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
				context.getResources().getDisplayMetrics()));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a background set is what lets a tap outside
		// dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 在anchor下方显示
	 */
	public void show(TextView anchor, int xoff, int yoff) {
		// xoff and yoff shift the popup from the anchor's bottom-left corner.
		showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Closes before forwarding, so the popup is gone even if the listener is null or shows
		// other UI.
		dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
