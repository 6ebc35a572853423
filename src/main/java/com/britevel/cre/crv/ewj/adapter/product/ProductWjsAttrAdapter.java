/*
 * Shows product attributes, one text line per ProductAttrBean, built from the bean's name and
 * value. A part is skipped when it is empty or equals the literal string "null". So name "Brand"
 * with value "X" gives "Brand:X", name "null" with value "X" gives "X", name "Brand" with an empty
 * value gives "Brand:", and both missing gives an empty line.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductAttrBean;

import java.util.List;

/**
 * 类描述：商详-商品属性 类名称： ProductWjsAttrAdapter
 * 
 */
public class ProductWjsAttrAdapter extends BaseAdapter {
	// 上下文
	private Context mContext;
	// ProductAttrBean
	private List<ProductAttrBean> attrBeans;

	/**
	 * 构造方法，传入上下文和ProductAttrBean
	 * 
	 * @param mContext
	 * @param moreOrderBeans
	 */
	public ProductWjsAttrAdapter(Context mContext,
			List<ProductAttrBean> moreOrderBeans) {
		this.mContext = mContext;
		this.attrBeans = moreOrderBeans;
	}

	private void setHolder(int position, OrderViewHolder holder) {
		// Starts empty so that a bean with neither part usable still sets the text and clears any
		// stale text on a recycled row.
		String name = "";
		// The literal "null" is treated as missing as well as empty text. The colon is only added
		// when a name is present.
		if(!TextUtils.isEmpty(attrBeans.get(position).name) &&
				!TextUtils.equals(attrBeans.get(position).name, "null")){
			//设置属性名称：设置商品品牌：xxxx
			name = attrBeans.get(position).name + ":";
		}
		if(!TextUtils.isEmpty(attrBeans.get(position).value) &&
				!TextUtils.equals(attrBeans.get(position).value, "null")){
			// The value is appended after the optional "name:" prefix, or stands alone when there
			// is no name.
			name = name + attrBeans.get(position).value;
		}
		holder.name.setText(name);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows, so setHolder, which reads attrBeans without a null
		// check, is never reached.
		return null == attrBeans ? 0 : attrBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return attrBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext,
					R.layout.ewj_product_att_item2, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// Rebuilding the text on every call keeps recycled rows in step with their position.
		setHolder(position, holder);
		return convertView;
	}

	public class OrderViewHolder {
		TextView name;

		public OrderViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.attr_name);
		}
	}

}
