/*
 * Shows the products of one return or exchange order using the same row layout as the apply
 * screen, leaving its quantity picker unconfigured. Each row shows the exchanged amount with an
 * "X" prefix, the product name, refund price, reason and an image loaded through the shared
 * ImageLoader. getView reuses the holder tagged on a recycled row, and setHolder overwrites every
 * bound field on each call.
 */
package com.britevel.cre.crv.ewj.adapter.myewj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 退换货详情商品Adapter
 *
 */
public class ReturnOrderDetailProductAdapter extends BaseAdapter {

	/**
	 * Finds the row's views once per inflated layout, including the reason text that this adapter
	 * alone fills.
	 */
	public class ViewHolder {
		ImageView itemImage;//图片
		TextView itemNum;	//数量
		TextView itemPrice;	//退换价格
		TextView itemName;	//商品名称
		TextView itemReason; //退换理由

		public ViewHolder(View itemView) {
			itemImage = (ImageView) itemView.findViewById(R.id.product_img);
			itemNum = (TextView) itemView.findViewById(R.id.product_num);
			itemPrice = (TextView) itemView.findViewById(R.id.product_price);
			itemName = (TextView) itemView.findViewById(R.id.product_name);
			itemReason = (TextView) itemView.findViewById(R.id.product_reason);
		}
	}

	private Context mContext;
	private List<AbleReturnProductInfoBean> items;
	private ImageLoader imageLoader;

	public ReturnOrderDetailProductAdapter(Context context,
			List<AbleReturnProductInfoBean> mItems) {
		this.mContext = context;
		this.items = mItems;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Shows exchangedAmount and refundPrice, not needAmount and price, from the same
	 * AbleReturnProductInfoBean type.
	 */
	private void setHolder(final int position, ViewHolder viewHolder) {
		viewHolder.itemNum.setText("X"+items.get(position).exchangedAmount);
		viewHolder.itemName.setText(items.get(position).productName);
		viewHolder.itemPrice.setText(items.get(position).refundPrice);
		// The reason view is made visible on every bind, whatever visibility the layout itself
		// gives it.
		viewHolder.itemReason.setVisibility(View.VISIBLE);
		viewHolder.itemReason.setText(items.get(position).reason);
		imageLoader.displayImage(items.get(position).pic,
				viewHolder.itemImage);
		
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_my_apply_return_product_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setHolder(position, holder);

		return convertView;
	}

}
