/*
 * Shows each product of an order as a square thumbnail in a grid cell, with no text. getView
 * inflates a cell or reuses a recycled one, keeping its ImageView in a holder stored as the view's
 * tag. setHolder then resizes that image and asks the shared ImageLoader to fill it from the
 * product's imgUrl.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("NewApi")
public class OderListProductGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductInfoBean> mProductBeans;
	private ImageLoader imageLoader;

	public OderListProductGridViewAdapter(Context context,
			List<ProductInfoBean> productBeans) {
		mContext = context;
		mProductBeans = productBeans;
		imageLoader = ImageLoader.getInstance();
	}

	private void setHolder(int position, EwjGridViewHolder holder) {

		if (mProductBeans != null && mProductBeans.size() > 0) {
			 
			// The cast holds only while the image's parent in the item layout is a RelativeLayout;
			// any other parent type throws ClassCastException here.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.imageView
					.getLayoutParams(); // 取控件imageView当前的布局参数
			// Five cells and six 8dp gaps fill the device width: with a width of 1080 and dip2px
			// returning 24, (1080 - 144) / 5 gives 187 by integer division.
			linearParams.width = (EwjApplication.getDeviceWidth() - DisplayUtil
					.dip2px(mContext, 8.0F) * 6) / 5;// 8*6 8dp 6gap
			linearParams.height = linearParams.width;// 高度与宽度相同
			holder.imageView.setLayoutParams(linearParams);

			 
			// This runs on every bind, so a recycled cell is pointed at the new product's image
			// URL instead of keeping the old picture.
			imageLoader.displayImage(mProductBeans.get(position).imgUrl,
					holder.imageView);
		}
	}

	@Override
	public int getCount() {
		return mProductBeans == null ? 0 : mProductBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EwjGridViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_order_list_product_image_item, null);
			holder = new EwjGridViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EwjGridViewHolder) convertView.getTag();
		}
		setHolder(position, holder);
		return convertView;
	}

	public class EwjGridViewHolder {
		ImageView imageView;

		public EwjGridViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.image);
		}
	}
}
