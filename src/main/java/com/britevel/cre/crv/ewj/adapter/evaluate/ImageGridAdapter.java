/*
 * Grid adapter over a caller-owned PhotoBean list. Each cell shows the thumbnail or source image
 * through ImageDisplayer. Its background is red when isSelected is true, otherwise transparent.
 * Changes to isSelected show on the next getView.
 */
package com.britevel.cre.crv.ewj.adapter.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.utils.ImageShow.ImageDisplayer;

import java.util.List;

/**
 * 相册内图片的选择列表，选中的图片加红框
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context mContext;

	private List<PhotoBean> mDataList;

	public ImageGridAdapter(Context context, List<PhotoBean> list) {
		mContext = context;
		// The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
		mDataList = list;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so the image and background below are set on every call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_publish, null);
		}
		ImageView imageview = (ImageView) convertView.findViewById(R.id.item_grid_image);
		PhotoBean item = mDataList.get(position);
		ImageDisplayer.getInstance(mContext).displayBmp(imageview, item.thumbnailPath, item.sourcePath);
		// Both branches set the background, so a reused cell never keeps the previous item's
		// selection frame.
		convertView.setBackgroundResource(item.isSelected ? R.color.text_red_color : R.color.transparent);
		return convertView;
	}

}
