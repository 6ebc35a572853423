/*
 * Shows a list of score records, one row per ScoreBean, with date, description, detail and remark
 * text views. getView inflates a row only when no recycled view is given and keeps the looked-up
 * views in an EwjMyScoreViewHolder as the view tag. setHolder then copies the four strings of the
 * bean at that position into those views.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ScoreBean;

import java.util.List;

/** 
 * @Description: 我的积分明细对应的adapter
 */
  
public class EwjMyScoreAdapter extends BaseAdapter {
  
    
    private Context mContext;
    
    private List<ScoreBean> mScoreBeans;
    
    /**
     * Set by setHolder to the bean being bound and read right afterwards for the four text fields.
     */
    private ScoreBean mScoreBean;
    
    public EwjMyScoreAdapter(Context mContext, List<ScoreBean> mScoreBeans) {
        super();
        this.mContext = mContext;
        this.mScoreBeans = mScoreBeans;
        
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows, so the list asks for no rows until data is set.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        EwjMyScoreViewHolder mEwjMyScoreViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ewj_my_score_list_item, null);
            mEwjMyScoreViewHolder = new EwjMyScoreViewHolder(convertView);
            convertView.setTag(mEwjMyScoreViewHolder);
        } else {
            // A recycled row already carries its holder in its tag, so the lookups are not
            // repeated.
            mEwjMyScoreViewHolder = (EwjMyScoreViewHolder)convertView.getTag();
        }
        setHolder(position, mEwjMyScoreViewHolder);
        return convertView;
    }
    
    private void setHolder(final int position, EwjMyScoreViewHolder mEwjMyScoreViewHolder) {
        if (mScoreBeans != null && mScoreBeans.size() > 0) {
            mScoreBean = mScoreBeans.get(position);
        }
        mEwjMyScoreViewHolder.scoreDate.setText(mScoreBean.scoreTime);
        mEwjMyScoreViewHolder.scoreDes.setText(mScoreBean.scoreDescribe);
        mEwjMyScoreViewHolder.scoreInfo.setText(mScoreBean.scoreDetail);
        mEwjMyScoreViewHolder.scoreRemark.setText(mScoreBean.scoreRemark);
    }
    
    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards so the list redraws.
     */
    public void setmScoreBeans(List<ScoreBean> mScoreBeans) {
        this.mScoreBeans = mScoreBeans;
    }
    
    public class EwjMyScoreViewHolder {
        
        /**
         * 日期
         */
        TextView scoreDate;
        
        /**
         * 描述
         */
        TextView scoreDes;
        
        /**
         * 信息
         */
        TextView scoreInfo;
        
        /**
         * 备注
         */
        TextView scoreRemark;
        
        /**
         * Looks up the four text views once per inflated row; reused rows get them back through
         * the tag.
         */
        public EwjMyScoreViewHolder(View view) {
            
            scoreDate = (TextView)view.findViewById(R.id.ewj_myscore_date);
            scoreDes = (TextView)view.findViewById(R.id.ewj_myscore_des);
            scoreInfo = (TextView)view.findViewById(R.id.ewj_myscore_info);
            scoreRemark = (TextView)view.findViewById(R.id.ewj_myscore_remark);
        }
    }
}
