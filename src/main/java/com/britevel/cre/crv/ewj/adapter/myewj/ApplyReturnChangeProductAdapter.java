/*
 * Binds each returnable product to a row of ewj_my_apply_return_product_item. Each row shows the
 * product's image, name, price and needed amount with an "X" prefix, and sets up an ArithmeticView
 * quantity picker. getView reuses convertView and its tagged ViewHolder when one is given, and
 * setHolder rewrites every field, so no value from a recycled row survives. Quantity changes are
 * not handled here: every picker gets the one shared callback plus its own row index, and the
 * caller maps each change back to the list.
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
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 申请退换货商品Adapter
 *
 */
public class ApplyReturnChangeProductAdapter extends BaseAdapter {

	/**
	 * Caches the row's child views once per inflated layout, so rebinding a recycled row skips
	 * findViewById.
	 */
	public class ViewHolder {
		ImageView itemImage;
		TextView itemNum;
		TextView itemPrice;
		TextView itemName;
		ArithmeticView itemArithmeticView;

		public ViewHolder(View itemView) {
			itemImage = (ImageView) itemView.findViewById(R.id.product_img);
			itemNum = (TextView) itemView.findViewById(R.id.product_num);
			itemPrice = (TextView) itemView.findViewById(R.id.product_price);
			itemName = (TextView) itemView.findViewById(R.id.product_name);
			itemArithmeticView = (ArithmeticView) itemView
					.findViewById(R.id.arithmeticView);
		}
	}

	private Context mContext;
	private List<AbleReturnProductInfoBean> items;
	private ImageLoader imageLoader;
	/**
	 * Shared by every row's picker; rows are told apart only by the index passed to setWhich.
	 */
	private ArithmeticView.OnNumberChangedListener callback;// 选择数量callback

	public ApplyReturnChangeProductAdapter(Context context,
			List<AbleReturnProductInfoBean> mItems,
			ArithmeticView.OnNumberChangedListener callback) {
		this.mContext = context;
		this.items = mItems;
		imageLoader = ImageLoader.getInstance();
		this.callback = callback;
	}

	/**
	 * Sets each picker's range to 0..needAmount. For needAmount 1 the picker is visible, its max
	 * is 1 and its add button is disabled. For needAmount 0 or less the picker is hidden.
	 */
	private void setHolder(final int position, ViewHolder viewHolder) {
		viewHolder.itemNum.setText("X"+items.get(position).needAmount);
		viewHolder.itemName.setText(items.get(position).productName);
		viewHolder.itemPrice.setText(items.get(position).price);
		imageLoader.displayImage(items.get(position).pic,
				viewHolder.itemImage);
		if (items.get(position).needAmount > 0) {
			viewHolder.itemArithmeticView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemArithmeticView.setVisibility(View.GONE);
		}
		viewHolder.itemArithmeticView.setMinNum(0);
		viewHolder.itemArithmeticView.setMaxNum(items.get(position).needAmount);
		if (items.get(position).needAmount > 1) {
			viewHolder.itemArithmeticView.setAddEnabled(true);
		} else {
			viewHolder.itemArithmeticView.setAddEnabled(false);
		}
		// Each picker gets its own row index, while all of them share the same callback.
		viewHolder.itemArithmeticView.setWhich(position);
		viewHolder.itemArithmeticView.setOnNumberChangedListener(callback);
	}

	@Override
	public int getCount() {
		// A null list gives an empty view rather than an exception.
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
