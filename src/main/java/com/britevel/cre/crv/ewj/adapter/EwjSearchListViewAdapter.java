/*
 * Shows the keyName of each SearchBean as one text row of a list. getView inflates the list item
 * layout or reuses one through a one-field holder in the view's tag, and setHolder writes the
 * text. setmSearchBeans swaps the list reference only, so the caller must notify the adapter
 * before the list shows new data.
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
public class EwjSearchListViewAdapter extends BaseAdapter {

	private List<SearchBean> mSearchBeans;
	/**
	 * Scratch field overwritten on every bind; it holds the bean shown last, not a selection.
	 */
	private SearchBean mSearchBean;
	
	private Context mContext;
	
	public class SearchViewHolder{
		
		TextView keyName;
		
		public SearchViewHolder (View layoutView){
			keyName = (TextView) layoutView.findViewById(R.id.search_key_name);
		
		}
		
	}
	
	private void setHolder(final int position, SearchViewHolder searchHolder){
		// Skips binding for a null or empty list; otherwise the position must lie within the list.
		if(mSearchBeans != null && mSearchBeans.size() > 0){
			mSearchBean = mSearchBeans.get(position);
			searchHolder.keyName.setText(mSearchBean.keyName);
		}
	}
	
	public EwjSearchListViewAdapter(Context context,List<SearchBean> searchs){
		mContext = context;
		mSearchBeans = searchs;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return mSearchBeans == null ? 0 : mSearchBeans.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mSearchBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		 
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder searchHolder;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.ewj_search_list_item, null);
			searchHolder = new SearchViewHolder(convertView);
			convertView.setTag(searchHolder);
		}else{
			searchHolder = (SearchViewHolder) convertView.getTag();
		}
		
		setHolder(position, searchHolder);
		
		return convertView;
	}
	
	/**
	 * Replaces the reference without calling notifyDataSetChanged, so the caller has to notify for
	 * the list to redraw.
	 */
	public void setmSearchBeans(List<SearchBean> searchs) {
		this.mSearchBeans = searchs;
	}
	
}
