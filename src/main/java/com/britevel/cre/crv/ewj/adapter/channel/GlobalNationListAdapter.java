/*
 * Backs a list of nation rows, each with a flag image, two vertical text views, an activity line
 * and a discount line. The rows are bound from ProductInfoBean entries set through setFromList,
 * and getCount treats an unset list as empty. Each text comes from one key in the bean's
 * description, parsed by ToolUtils.getKeyValueByString. A text is filled only when its key holds a
 * non-empty value.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.ui.TextViewVertical;
import com.britevel.cre.crv.ewj.ui.VerticalTextView;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class GlobalNationListAdapter extends BaseAdapter {
	
	private List<ProductInfoBean> fromList;
	
	private Context mContext;
	
	public GlobalNationListAdapter(Context context) {
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return fromList == null ? 0 : fromList.size();
	}

	@Override
	public Object getItem(int position) {
		return fromList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ewj_channel_global_nation_item, parent, false);
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.from_country_flag);
			holder.mChName = (TextViewVertical) convertView
					.findViewById(R.id.from_country_cnname);
			holder.mEnName = (VerticalTextView) convertView
					.findViewById(R.id.from_country_enname);
			holder.productNameTv = (TextView) convertView.findViewById(R.id.from_product_name_tv);
			holder.discountTv = (TextView) convertView.findViewById(R.id.from_product_discount_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductInfoBean bean = fromList.get(position);
		ImageLoader.getInstance().displayImage(bean.imgUrl, holder.mImage);
		// All four texts are cleared first; otherwise a recycled row would keep the previous row's
		// text wherever the new description lacks a key.
		holder.mChName.setText("");
		holder.mEnName.setText("");
		holder.productNameTv.setText("");
		holder.discountTv.setText("");
		Map<String, String> descMap = ToolUtils.getKeyValueByString(bean.description);
		// Key to view mapping: nation goes to mChName, nationFlag to mEnName, activity to the
		// product name line and activityVal to the discount line. For example, a description
		// without activityVal leaves the discount line empty.
		if(descMap != null) {
			if(!TextUtils.isEmpty(descMap.get("nation"))){
				holder.mChName.setText(descMap.get("nation"));
			}
			if(!TextUtils.isEmpty(descMap.get("nationFlag"))){
				holder.mEnName.setText(descMap.get("nationFlag"));
			}
			if(!TextUtils.isEmpty(descMap.get("activity"))){
				holder.productNameTv.setText(descMap.get("activity"));
			}
			
			if(!TextUtils.isEmpty(descMap.get("activityVal"))){
				holder.discountTv.setText(descMap.get("activityVal"));
			}
		}
		holder.mChName.setTextSize(DisplayUtil.sp2px(mContext, 14));

		// The bean is kept under tag_first because the plain tag already holds the ViewHolder.
		convertView.setTag(R.id.tag_first, bean);
		return convertView;
	}
	
	/**
	 * Only stores the reference; the new rows appear when the list next asks for its views.
	 */
	public void setFromList(List<ProductInfoBean> fromList) {
		this.fromList = fromList;
	}

	public class ViewHolder {
		private ImageView mImage;
		private TextViewVertical mChName;
		private VerticalTextView mEnName;
		private TextView productNameTv, discountTv;
	}
	
}
