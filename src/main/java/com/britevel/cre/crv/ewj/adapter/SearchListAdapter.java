/*
 * Fills a list with search entries, one text row per SearchBean showing its keyName. getView
 * reuses a recycled row and its holder from the view's tag when one is given, or else inflates a
 * new row, and then binds through bindView. A null list gives a count of zero, so the list stays
 * empty.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.SearchBean;

import java.util.List;

@SuppressLint("NewApi")
public class SearchListAdapter extends BaseAdapter {
	private Context context;
	private List<SearchBean> searchBeans;
	private SearchBean currentBean;

	public SearchListAdapter(Context context, List<SearchBean> searchBeans) {
		this.context = context;
		this.searchBeans = searchBeans;
	}

	@Override
	public int getCount() {
		return searchBeans == null ? 0 : searchBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return searchBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchListHolder holder;
		if(null==convertView){
			convertView = View.inflate(context,R.layout.ewj_search_list_item, null);
			holder = new SearchListHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (SearchListHolder)convertView.getTag();
		}
		bindView(position,holder);
		return convertView;
	}

	/**
	 * Nothing is bound while the list is null or empty. Each call replaces currentBean, so it only
	 * reflects the most recent row bound.
	 */
	private void bindView(int position, SearchListHolder holder) {
		if(null!=searchBeans&&searchBeans.size()>0){
			currentBean= searchBeans.get(position);
			holder.keyNameView.setText(currentBean.keyName);
		}
	}

	/**
	 * Replaces the list reference only; the list view redraws after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setmSearchBeans(List<SearchBean> searchBeans) {
		this.searchBeans = searchBeans;
	}
	
	public class SearchListHolder{
		TextView keyNameView;
		public SearchListHolder(View convertView){
			this.keyNameView = (TextView) convertView.findViewById(R.id.search_key_name);
		}
	}

}
