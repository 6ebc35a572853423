/*
 * Lists a product's specification groups in the standards dialog. Each row shows the group name
 * and a nested grid of its values, backed by a new ProductStandardGridViewAdapter. Tapping a grid
 * cell reports the row position, the cell index, the group's productId and the tapped value's id
 * to the ProductStandardCallback, if one is set. The callback can be replaced with
 * setStandardCallback and the data with setmProductBeans; neither refreshes the visible rows.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductStandardBean;
import com.britevel.cre.crv.ewj.dialog.ProductStandardsDialog;
import com.britevel.cre.crv.lib.ui.EwjGridView;

import java.util.List;

/**
 * 商品详情中规格设置的adapter类
 */
public class ProductStandardListAdapter extends BaseAdapter {
	// 上下文
	private Context mContext;
	private ProductStandardBean orderBean;
	private List<ProductStandardBean> orderBeans;
	/**
	 * May be null, in which case taps on grid cells do nothing.
	 */
	private ProductStandardsDialog.ProductStandardCallback callBack;

	public ProductStandardListAdapter(Context mContext,
			List<ProductStandardBean> moreOrderBeans, ProductStandardsDialog.ProductStandardCallback callBack) {
		this.mContext = mContext;
		this.orderBeans = moreOrderBeans;
		this.callBack = callBack;
	}

	private void setHolder(final int position, ViewHolder holder) {
		// getView is only called for positions below getCount, so the list has entries whenever
		// setHolder runs.
		if (null != orderBeans && orderBeans.size() > 0) {
			orderBean = orderBeans.get(position);
		}
		holder.name.setText(orderBean.name);
		// A new grid adapter and a new listener are set on each bind, so a recycled row drops the
		// previous group's values and click handler.
		ProductStandardGridViewAdapter mGridViewAdapter = new ProductStandardGridViewAdapter(
				mContext, orderBean.standards);
		holder.gridView.setAdapter(mGridViewAdapter);
		// The listener reads orderBeans when the tap happens, not when the row is bound. For
		// example, tapping cell 2 in row 1 sends changeStandard(1, 2, orderBeans.get(1).productId,
		// orderBeans.get(1).standards.get(2).id).
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				if (null != callBack) {
					callBack.changeStandard(position, index,
							orderBeans.get(position).productId,
							orderBeans.get(position).standards.get(index).id);
				}

			}

		});

	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null == orderBeans ? 0 : orderBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return orderBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext,
					R.layout.ewj_product_detail_standard_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setHolder(position, holder);
		return convertView;
	}

	public class ViewHolder {
		TextView name;
		EwjGridView gridView;

		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			gridView = (EwjGridView) convertView.findViewById(R.id.gridView);
		}
	}

	public void setStandardCallback(ProductStandardsDialog.ProductStandardCallback callBack) {
		this.callBack = callBack;
	}

	public void setmProductBeans(List<ProductStandardBean> moreOrderBeans) {
		this.orderBeans = moreOrderBeans;
	}

}
