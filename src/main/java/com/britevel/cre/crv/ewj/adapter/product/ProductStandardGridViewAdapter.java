/*
 * Renders one specification's values as grid cells. Each cell is a text label styled from the
 * bean's selected flag: white text on the shape_conner_red background when selected, or the main
 * text colour on the shape_conner_white_line background otherwise. ProductStandardListAdapter
 * creates one instance per specification row and passes in that row's standards list. Click
 * handling is not done here; the owning grid's listener handles it.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductStandardValueBean;

import java.util.List;

/**
 * 商品详情中规格设置gridview的adapter类
 */
@SuppressLint("NewApi")
public class ProductStandardGridViewAdapter extends BaseAdapter {
	// 上下文
	private Context mContext;
	/**
	 * Scratch reference to the bean most recently bound in setHolder. It is overwritten on each
	 * bind and means nothing outside that call.
	 */
	private ProductStandardValueBean mProductStandardValueBean;
	private List<ProductStandardValueBean> mProductStandardValueBeans;

	public ProductStandardGridViewAdapter(Context mContext,
			List<ProductStandardValueBean> mProducstandardValueBeans) {
		this.mContext = mContext;
		this.mProductStandardValueBeans = mProducstandardValueBeans;
	}

	private void setHolder(int position, EwjGridViewHolder holder) {
		if (null != mProductStandardValueBeans
				&& mProductStandardValueBeans.size() > 0) {
			mProductStandardValueBean = mProductStandardValueBeans
					.get(position);
			holder.standardName.setText(mProductStandardValueBean.name);

			// Both branches set the text colour and the background together, because a recycled
			// cell may arrive styled for the other state.
			if (mProductStandardValueBean.selected) {
				holder.standardName.setTextColor(Color.WHITE);
				holder.standardName
						.setBackgroundResource(R.drawable.shape_conner_red);
			} else {
				holder.standardName
						.setTextColor(mContext.getResources().getColor(
								R.color.main_text_color));
				holder.standardName
						.setBackgroundResource(R.drawable.shape_conner_white_line);
			}

		}

	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return null == mProductStandardValueBeans ? 0
				: mProductStandardValueBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductStandardValueBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EwjGridViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext,
					R.layout.ewj_product_standard_gridview_item, null);
			holder = new EwjGridViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EwjGridViewHolder) convertView.getTag();
		}
		// Styling is reapplied on every bind, so a cell reflects the bean's current selected flag.
		setHolder(position, holder);
		return convertView;
	}

	/**
	 * gridview里的holder类
	 */
	public class EwjGridViewHolder {
		TextView standardName;

		public EwjGridViewHolder(View convertView) {
			standardName = (TextView) convertView
					.findViewById(R.id.standard_name);
		}

	}

}
