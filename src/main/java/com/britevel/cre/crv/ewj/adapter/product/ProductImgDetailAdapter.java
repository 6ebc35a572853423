/*
 * Feeds a list of product detail photos to a list view, one image row per PhotoBean. getView
 * inflates a row or reuses one, keeping its ImageView in a holder stored as the view's tag, and
 * setHolder then asks the shared ImageLoader singleton to load the bean's sourcePath into that
 * view. When a load completes, the view's layout params are resized so the image spans the device
 * width and keeps its aspect ratio. setmImageUrl swaps the backing list but does not call
 * notifyDataSetChanged, so the caller has to refresh the view.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 类描述：商品详情图片列表的adapter 类名称： ProductImgDetailAdapter
 */
public class ProductImgDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PhotoBean> items;
	private ImageLoader imageLoader;

	public ProductImgDetailAdapter(Context mContext, ArrayList<PhotoBean> items) {
		this.mContext = mContext;
		this.items = items;
		imageLoader = ImageLoader.getInstance();
	}

	private void setHolder(int position, ProdutViewHolder holder) {
		imageLoader.displayImage(items.get(position).sourcePath, holder.image,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					// Runs after the bitmap is loaded. The cast below needs the ImageView's parent
					// in the item layout to be a RelativeLayout, because getLayoutParams returns
					// params of the parent's type.
					@Override
					public void onLoadingComplete(String arg0, View view,
							Bitmap bitmap) {
						// 按屏幕宽度等比缩放图片高度
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
						int height = bitmap.getHeight();
						int width = bitmap.getWidth();
						// Height is multiplied before dividing so integer division loses less
						// precision. For example, an 800x600 bitmap on a 1080-wide device gives
						// 600*1080/800 = 810.
						layoutParams.height = height * EwjApplication.getDeviceWidth()/width;
						layoutParams.width = EwjApplication.getDeviceWidth();
						view.setLayoutParams(layoutParams);
						
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so nothing is ever bound against it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ProdutViewHolder holder = null;
		if (null == view) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.ewj_product_detail_image_item, null);
			holder = new ProdutViewHolder(view);
			view.setTag(holder);
		} else {
			// A recycled row already carries the holder set at creation, so findViewById is not
			// repeated.
			holder = (ProdutViewHolder) view.getTag();
		}
		// Runs for both new and recycled rows, so a reused row gets this position's image and
		// size.
		setHolder(position, holder);

		return view;
	}

	public class ProdutViewHolder {
		ImageView image;

		public ProdutViewHolder(View convertView) {
			image = (ImageView) convertView.findViewById(R.id.image);
		}
	}

	public void setmImageUrl(ArrayList<PhotoBean> items) {
		this.items = items;
	}
}
