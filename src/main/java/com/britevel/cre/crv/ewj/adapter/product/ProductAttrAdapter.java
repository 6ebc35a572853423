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
 * Shows product attributes as name and value pairs, one per row.
 */
public class ProductAttrAdapter extends BaseAdapter {
	private Context							context;
	private List<ProductAttrBean>	attributes;

	@Override
	public int getCount() {
		return null == attributes ? 0 : attributes.size();
	}

	public ProductAttrAdapter(Context context, List<ProductAttrBean> attributes) {
		super();
		this.context = context;
		this.attributes = attributes;
	}

	public class ProductAttrViewHolder {
		TextView	nameView;
		TextView	valueView;

		public ProductAttrViewHolder(View view) {
			this.nameView = (TextView) view.findViewById(R.id.attr_name);
			this.valueView = (TextView) view.findViewById(R.id.attr_value);
		}

	}

	/**
	 * Gets the item.
	 * 
	 * @param i
	 *            the i
	 * @return the item
	 */
	@Override
	public Object getItem(final int i) {
		return this.attributes.get(i);
	}

	/**
	 * Gets the item id.
	 * 
	 * @param i
	 *            the i
	 * @return the item id
	 */
	@Override
	public long getItemId(final int i) {
		return i;
	}

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the view
	 * @param viewgroup
	 *            the view group
	 * @return the view
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup viewgroup) {
		ProductAttrViewHolder holder = null;
		if (convertView == null) {
			// The holder is stored in the tag. Both text views are always set, so recycled rows
			// show no stale attribute.
			convertView = View.inflate(context, R.layout.ewj_product_att_item, null);
			holder = new ProductAttrViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductAttrViewHolder) convertView.getTag();
		}
		bindItem(position, holder);
		return convertView;
	}

	/**
	 * Bind item.
	 * 
	 * @param position
	 *            the position
	 * @param holder
	 *            the holder void
	 */
	private void bindItem(final int position, final ProductAttrViewHolder holder) {
		
		
		// An empty, null or literal "null" name is shown as blank, so the text "null" never
		// appears.
		if(TextUtils.isEmpty(attributes.get(position).name) || TextUtils.equals(attributes.get(position).name, "null")){
			holder.nameView.setText("");
		}else{
			holder.nameView.setText(attributes.get(position).name);
		}
		
		// The value follows the same rule as the name.
		if(TextUtils.isEmpty(attributes.get(position).value) || TextUtils.equals(attributes.get(position).value, "null")){
			holder.valueView.setText("");
		}else{
			holder.valueView.setText(attributes.get(position).value);
		}
	}
}
