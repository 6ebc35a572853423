/*
 * Feeds a list with one text row per ReasonInfoBean, showing its value field, and reuses rows
 * through a holder kept in each view's tag.
 */
package com.britevel.cre.crv.ewj.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ReasonInfoBean;

import java.util.List;

public class ReasonListAdapter extends BaseAdapter{

    private List<ReasonInfoBean> userInfos;
    private Context mContext;

    public ReasonListAdapter(Context mContext,List<ReasonInfoBean> userInfos){
        this.mContext = mContext;
        this.userInfos = userInfos;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can exist before data arrives.
        return userInfos==null ? 0 : userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        // Inflation happens only when no recycled row is offered; the stored holder spares later
        // findViewById lookups.
        if(convertView==null){
            holder = new ReasonViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ewj_my_return_apply_reason_item,null);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder = (ReasonViewHolder) convertView.getTag();
        }
        // Set on every call, reused rows included, so a recycled row never keeps an earlier
        // reason.
        holder.textView.setText(userInfos.get(position).value);
        return convertView;
    }

    public class ReasonViewHolder {
        TextView textView;
    }
}
