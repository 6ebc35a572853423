/*
 * Lists score records, filling the date, description, detail and remark texts of each
 * ewj_my_score_list_item row from a ScoreBean. getView reuses the holder tagged on a recycled row.
 * setmScoreBeans swaps the backing list that both getCount and binding read.
 */
package com.britevel.cre.crv.ewj.adapter.myewj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ScoreBean;

import java.util.List;

public class EwjMyScoreAdapter extends BaseAdapter{
	
	/**
	 * Looks up the four text views once per inflated row.
	 */
	public class EwjMyScoreViewHolder {
		TextView scoreDate;
		TextView scoreDes;
		TextView scoreInfo;
		TextView scoreRemark;
		
		public EwjMyScoreViewHolder(View itemView) {
			scoreDate = (TextView) itemView.findViewById(R.id.ewj_myscore_date);
			scoreDes = (TextView) itemView.findViewById(R.id.ewj_myscore_des);
			scoreInfo = (TextView) itemView.findViewById(R.id.ewj_myscore_info);
			scoreRemark = (TextView) itemView.findViewById(R.id.ewj_myscore_remark);
		}
	}
	
	private Context mContext;
	private List<ScoreBean> mScoreBeans;
	/**
	 * Holds the bean of the row bound most recently; setHolder writes it and then reads from it.
	 */
	private ScoreBean mScoreBean;
	
	public EwjMyScoreAdapter(Context context, List<ScoreBean> beans){
		this.mContext = context;
		this.mScoreBeans = beans;
		
	}
	
	/**
	 * For any position below getCount the size check passes, so the current row's bean is loaded
	 * before its four fields are copied into the views.
	 */
	private void setHolder(int position, EwjMyScoreViewHolder viewHolder){
		if(mScoreBeans != null && mScoreBeans.size()>0){
			mScoreBean = mScoreBeans.get(position);
		}
		viewHolder.scoreDate.setText(mScoreBean.scoreTime);
		viewHolder.scoreDes.setText(mScoreBean.scoreDescribe);
		viewHolder.scoreInfo.setText(mScoreBean.scoreDetail);
		viewHolder.scoreRemark.setText(mScoreBean.scoreRemark);
		
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mScoreBeans == null ? 0 : mScoreBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mScoreBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EwjMyScoreViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_my_score_list_item, null);
			holder = new EwjMyScoreViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EwjMyScoreViewHolder) convertView.getTag();
		}
		setHolder(position, holder);

		return convertView;
	}
	
	/**
	 * Replaces only the list reference; getCount and setHolder see the new list from their next
	 * call on.
	 */
	public void setmScoreBeans(List<ScoreBean> beans){
		this.mScoreBeans = beans;
	}

}
