/*
 * Shows a grid of brand images, one cell per product entry, using only each entry's image URL.
 * getView reuses inflated cells through the holder kept in the view's tag, and setHolder loads the
 * image for the position into that holder. setmProductBeans swaps the backing list without
 * notifying observers.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("NewApi")
public class HotBrandGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ProductInfoBean mProductInfoBean;
	private List<ProductInfoBean> mProductBeans;
	private ImageLoader imageLoader;

	public HotBrandGridViewAdapter(Context context, List<ProductInfoBean> mBeans) {
		mContext = context;
		this.mProductBeans = mBeans;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Binds only the image; with a null or empty list, the cell is left as it was.
	 */
	private void setHolder(final int position, final EwjGridViewHolder holder) {

		if (mProductBeans != null && mProductBeans.size() > 0) {
			mProductInfoBean = mProductBeans.get(position);
			imageLoader.displayImage(mProductInfoBean.imgUrl, holder.brandImg);
		}

	}

	@Override
	public int getCount() {
		// A null list means an empty grid.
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
		EwjGridViewHolder viewHolder;
		// Inflates once per new cell and caches the holder in its tag for later reuse.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_channel_brand_grid_item, null);
			viewHolder = new EwjGridViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EwjGridViewHolder) convertView.getTag();
		}
		setHolder(position, viewHolder);

		return convertView;
	}

	public void setmProductBeans(List<ProductInfoBean> mBeans) {
		this.mProductBeans = mBeans;
	}

	public class EwjGridViewHolder {
		ImageView brandImg;

		public EwjGridViewHolder(View view) {
			brandImg = (ImageView) view.findViewById(R.id.brand_itme_pic);
		}
	}
}
