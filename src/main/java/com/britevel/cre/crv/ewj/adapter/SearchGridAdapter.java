/*
 * Fills a grid with search entries, one text cell per SearchBean showing its keyName. getView
 * inflates a cell only when no recycled view is passed in, keeps a holder in the view's tag, and
 * then binds through bindView. A null list gives a count of zero, so the grid stays empty.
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
public class SearchGridAdapter extends BaseAdapter {
	private Context context;
	private List<SearchBean> searchBeans;
	private SearchBean currentBean;

	public SearchGridAdapter(Context context, List<SearchBean> searchBeans) {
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
		SearchGridHolder holder;
		if(null==convertView){
			convertView = View.inflate(context,R.layout.ewj_search_grid_item, null);
			holder = new SearchGridHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (SearchGridHolder)convertView.getTag();
		}
		bindView(position,holder);
		return convertView;
	}

	/**
	 * Binds only when the list is non-empty, and position must lie within it. currentBean is
	 * overwritten on every call and just holds the last bean bound.
	 */
	private void bindView(int position, SearchGridHolder holder) {
		if(null!=searchBeans&&searchBeans.size()>0){
			currentBean= searchBeans.get(position);
			holder.keyNameView.setText(currentBean.keyName);
		}
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify for
	 * the grid to redraw.
	 */
	public void setmSearchBeans(List<SearchBean> searchBeans) {
		this.searchBeans = searchBeans;
	}
	
	public class SearchGridHolder{
		TextView keyNameView;
		public SearchGridHolder(View convertView){
			this.keyNameView = (TextView) convertView.findViewById(R.id.search_key_name);
		}
	}

}
