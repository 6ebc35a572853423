/*
 * Shows the brand list in the product filter. Each row shows a brand's displayName, and when the
 * bean's isChecked flag is set it also shows the row image and uses the checked text colour.
 * Selection state lives in the BrandListBean objects, so changing it means editing those beans and
 * refreshing the list. setmProductBeans replaces the list without notifying the adapter.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.BrandListBean;

import java.util.List;

/**
 * 类描述：商品筛选-品牌列表 类名称： ProductScreeningAdapter
 */
public class ProductScreeningAdapter extends BaseAdapter {
	// 上下文
	private Context mContext;
	// BrandListBean
	private List<BrandListBean> brandBeans;

	/**
	 * 构造方法，传入上下文和BrandListBean
	 * 
	 * @param mContext
	 * @param brandBeans
	 */
	public ProductScreeningAdapter(Context mContext,
			List<BrandListBean> brandBeans) {
		this.mContext = mContext;
		this.brandBeans = brandBeans;

	}

	private void setHolder(int position, ViewHolder holder) {
		// getView is only asked for positions below getCount, so an empty or null list never
		// reaches this guard with a row to fill.
		if (null != brandBeans && brandBeans.size() > 0) {
			holder.name.setText(brandBeans.get(position).displayName);
			// Both branches set both the colour and the image visibility, so a recycled row never
			// keeps the previous brand's checked look.
			if (brandBeans.get(position).isChecked) {
				holder.image.setVisibility(View.VISIBLE);
				holder.name.setTextColor(mContext.getResources().getColor(
						R.color.product_screening_checked_color));
			} else {
				holder.name.setTextColor(mContext.getResources().getColor(
						R.color.main_title_text_color));
				holder.image.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null == brandBeans ? 0 : brandBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return brandBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext,
					R.layout.ewj_product_screening_popup_menu_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinding on every call applies the current isChecked value even to reused rows.
		setHolder(position, holder);
		return convertView;
	}

	public class ViewHolder {
		TextView name;
		ImageView image;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.text);
			image = (ImageView) view.findViewById(R.id.image);
		}
	}

	public void setmProductBeans(List<BrandListBean> brandBeans) {
		this.brandBeans = brandBeans;
	}
}
