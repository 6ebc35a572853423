/*
 * Backs a list of ShareListBean rows and fills each row with the product name, image, unit price
 * and amount. getView inflates adapter_share_list only for a new row. It stores that row's views
 * in a ProdutViewHolder kept as the view tag, and reuses the holder when the list hands back a
 * recycled view. The adapter keeps the caller's list reference, so changes to that list appear the
 * next time rows are drawn.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.request.order.ShareListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShareOrderAdapter extends BaseAdapter {

	private List<ShareListBean> item;
	private Context mContext;
	private ImageLoader imageLoader;
	
	public ShareOrderAdapter(Context context, List<ShareListBean> list) {
		item = list;
		mContext = context;
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return item == null ? 0 : item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is just the position, so ids do not follow an item when the list changes.
		return id;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProdutViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ProdutViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_share_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.product_name);
			viewHolder.productImg = (ImageView) convertView.findViewById(R.id.product_img);
			viewHolder.price = (TextView) convertView.findViewById(R.id.product_price);
			viewHolder.marketPrice = (TextView) convertView.findViewById(R.id.product_market_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProdutViewHolder) convertView.getTag();
		}
		ShareListBean shareListBean = item.get(position);
		// When the bean is null, nothing is reset and the row keeps whatever the recycled view
		// showed before.
		if (shareListBean != null) { 
			// Each field is written when it is non-null and non-empty, and cleared otherwise.
			if (shareListBean.name != null && !"".equals(shareListBean.name)) {
				viewHolder.name.setText(shareListBean.name);
			} else {
				viewHolder.name.setText("");
			}
			
			if (shareListBean.logoUrl != null && !"".equals(shareListBean.logoUrl)) {
				imageLoader.displayImage(shareListBean.logoUrl, viewHolder.productImg);
			} else {
				// Cancelling first stops a load started for an earlier position of this recycled
				// view from filling the image after it has been cleared.
				imageLoader.cancelDisplayTask(viewHolder.productImg);
				viewHolder.productImg.setImageDrawable(null);
			}
			if (shareListBean.unitPrice != null && !"".equals(shareListBean.unitPrice)) {
				viewHolder.price.setText(shareListBean.unitPrice);
			} else {
				viewHolder.price.setText("");
			}
			if (shareListBean.amount != null && !"".equals(shareListBean.amount)) {
				// The amount gets an "x" prefix, so an amount of "3" displays as x3.
				viewHolder.marketPrice.setText("x" + shareListBean.amount);
			} else {
				viewHolder.marketPrice.setText("");
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated.
	 */
	public class ProdutViewHolder{
		ImageView productImg;
		TextView price;
		TextView marketPrice;
		TextView name;
	}

}
