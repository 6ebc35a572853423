/*
 * Binds a list of ShareItem entries to rows of adapter_share_list, showing each product's name,
 * image, unit price and amount. Rows are recycled through a ViewHolder kept in the view tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.request.order.ShareItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShareListAdapter extends BaseAdapter {
	/** 发送分享数据  **/
	private List<ShareItem> items;
	
	/** 上下文  **/
	private Context context;
	
	
	/**
	 * Keeps the given list reference; a null list makes getCount return zero.
	 */
	public ShareListAdapter(Context context, List<ShareItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_share_list, null);
	
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.productImage = (SimpleDraweeView) convertView
					.findViewById(R.id.product_img);
			holder.productPrice = (TextView)convertView.findViewById(R.id.product_price);
			holder.marketPrice = (TextView)convertView.findViewById(R.id.product_market_price);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// A null entry in the list leaves the row's views unchanged.
		ShareItem item = items.get(position);
		
		if (item != null) {
			
			// Each field is written only when it is non-null and non-empty; otherwise that view is
			// left as it was.
			if (item.name != null && !"".equals(item.name)) {
				holder.productName.setText(item.name);
			}
			if (item.logoUrl != null && !"".equals(item.logoUrl)) {
				holder.productImage.setImageURI(item.logoUrl);
			}
			if (item.unitPrice != null && !"".equals(item.unitPrice)) {
				holder.productPrice.setText(item.unitPrice);
			}
			if (item.amount != null && !"".equals(item.amount)) {
				// The amount goes into the market-price view with an "x" prefix, so amount "3"
				// shows "x3".
				holder.marketPrice.setText("x" + item.amount);
			}
		}
		return convertView;
	}

	/**
	 * Holds the four child views of one row so a recycled row skips the lookups.
	 */
	public class ViewHolder {

		TextView productName;
		SimpleDraweeView productImage;
		TextView productPrice;
		TextView marketPrice;

	}
}
