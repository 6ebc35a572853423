/*
 * Feeds a grid of picked photos followed by one "add picture" cell, with at most five cells in
 * all. getCount decides whether the trailing add cell exists, isShowAddItem finds it by position,
 * and getView draws either that button or a photo's thumbnail through ImageDisplayer. The adapter
 * keeps the caller's list itself, so it sees the caller's changes to it.
 */
package com.britevel.cre.crv.ewj.adapter.evaluate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.utils.ImageShow.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {

	private Context mContext;

	private List<PhotoBean> mDataList = new ArrayList<PhotoBean>();

	public ImagePublishAdapter(Context context, List<PhotoBean> list) {
		mContext = context;
		mDataList = list;
	}

	/**
	 * The add cell sits right after the last photo, so its position equals the photo count; with
	 * no list it is position 0.
	 */
	private boolean isShowAddItem(int position) {
		int size = mDataList == null ? 0 : mDataList.size();
		return position == size;
	}

	@Override
	public int getCount() {
		// With null data only the add cell shows; with exactly five photos the add cell is
		// dropped; otherwise one extra cell follows the photos, e.g. three photos give four cells
		// with the add cell at position 3.
		int count = mDataList == null ? 1 : mDataList.size() == 5 ? 5
				: (mDataList.size() + 1);
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (mDataList != null && mDataList.size() == 5) {
			return mDataList.get(position);
		}
		if (mDataList != null && position >= 0
				&& position < mDataList.size()) {
			return mDataList.get(position);
		}
		// Returns null for the add cell, which has no bean.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call rather than reusing convertView, which is why the
		// ViewHolder lint warning is suppressed.
		convertView = View.inflate(mContext, R.layout.item_publish, null);
		ImageView imageview = (ImageView) convertView
				.findViewById(R.id.item_grid_image);

		if (isShowAddItem(position)) {// 添加图片按钮

			imageview.setImageResource(R.drawable.btn_add_pic);
			imageview.setBackgroundResource(R.color.bg_gray);

		} else {
			PhotoBean item = mDataList.get(position);
			ImageDisplayer.getInstance(mContext).displayBmp(imageview,
					item.thumbnailPath, item.sourcePath);

		}

		return convertView;
	}

}
