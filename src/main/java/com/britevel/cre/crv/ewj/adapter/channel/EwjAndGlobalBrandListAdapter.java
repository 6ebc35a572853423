/*
 * Backs a list of curated-channel rows, each showing a title and an image for one ProductInfoBean.
 * getView inflates a new row or reuses a recycled one. It takes the title from the bean's
 * description via ToolUtils.getKeyValueByString, falling back to the raw description, and loads
 * imgUrl through the shared ImageLoader. The bean is also stored on the row view under tag_first,
 * so it can be read back from the view later.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 精选频道列表适配器
 */
public class EwjAndGlobalBrandListAdapter extends BaseAdapter {
	
	private Context context;
	private List<ProductInfoBean> dataList;

	public EwjAndGlobalBrandListAdapter(Context context, List<ProductInfoBean> dataList) {
		this.context = context;
		if (dataList == null) {
			new ArrayList<ProductInfoBean>();
		} else {
			this.dataList = dataList;
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list renders empty instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and has its children looked up; a recycled view gets its
		// ViewHolder back from the plain tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ewj_channel_choice_and_global_brand_item, parent, false);
			holder.itemTv = (TextView) convertView.findViewById(R.id.hot_list_item_tv);
			holder.itemIv = (ImageView) convertView.findViewById(R.id.hot_list_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductInfoBean bean = dataList.get(position);
		Map<String, String> descMap = ToolUtils.getKeyValueByString(bean.description);
		// The description is parsed as key-value pairs; when it yields no map or no title key, the
		// whole description string is shown instead.
		if(descMap != null && descMap.get("title") != null) {
			holder.itemTv.setText(descMap.get("title"));
		} else {
			holder.itemTv.setText(bean.description);
		}
		ImageLoader.getInstance().displayImage(bean.imgUrl, holder.itemIv);
		
		convertView.setTag(R.id.tag_first, bean);
		return convertView;
	}
	
	private class ViewHolder {
		private TextView itemTv;
		private ImageView itemIv;
	}
}
