/*
 * Fills order-detail rows with a product's picture, name, bought quantity and member price.
 * getView inflates ewj_order_detail_product_item or reuses a recycled row along with its
 * ViewHolder tag. setHolder then writes every shown field from the bean at that position, so
 * nothing from the row's previous product is left behind. Both constructors store the same
 * context, list and click callback and take the shared ImageLoader instance.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.OnClickItem;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailProductAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductInfoBean> items;
	private ImageLoader imageLoader;
	private OnClickItem itemClick;
	public OrderDetailProductAdapter(Context context,
			List<ProductInfoBean> items,OnClickItem onclickItem) {
		this.mContext = context;
		this.items = items;
		imageLoader = ImageLoader.getInstance();
		this.itemClick=onclickItem;
	}
	public OrderDetailProductAdapter(Context context,
			List<ProductInfoBean> items,String flag,OnClickItem onclickItem) {
		this.mContext = context;
		this.items = items;
		imageLoader = ImageLoader.getInstance();
		this.itemClick=onclickItem;
	}

 
	/**
	 * Text is built by plain string concatenation: a buyCount of 3 shows as "X3" and a memberPrice
	 * of 12.5 as "¥12.5".
	 */
	private void setHolder(final int position, ViewHolder holder) {
		holder.itemNum.setText("X" + items.get(position).buyCount);  
		holder.itemName.setText( items.get(position).name );
		holder.itemPrice.setText( "¥" + items.get(position).memberPrice);  
		imageLoader.displayImage(items.get(position).imgUrl, holder.itemImage);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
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
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is cached as the tag for later reuse.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_order_detail_product_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setHolder(position, holder);
		return convertView;
	}

	/**
	 * Looks up the row's child views once, so later binds skip findViewById.
	 */
	public class ViewHolder {
		ImageView itemImage;
		TextView itemNum;
		TextView itemPrice;
		TextView itemName;
		RelativeLayout itemBuy;

		public ViewHolder(View view) {
			itemImage = (ImageView) view.findViewById(R.id.product_img);
			itemNum = (TextView) view.findViewById(R.id.product_num);
			itemPrice = (TextView) view.findViewById(R.id.product_price);
			itemName = (TextView) view.findViewById(R.id.product_name);
			itemBuy = (RelativeLayout) view.findViewById(R.id.product_buy);
		}
	}
}
