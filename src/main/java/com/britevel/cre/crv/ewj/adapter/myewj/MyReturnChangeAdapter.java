/*
 * Lists return and exchange orders, one ewj_my_return_change_list_item row per ReturnOrderBean.
 * Each row shows the order alias code, type name, formatted creation time and process state.
 * getView reuses the holder tagged on a recycled row, and setHolder rewrites each bound text, so
 * old values don't linger. Two finished states are shown under one shared label.
 */
package com.britevel.cre.crv.ewj.adapter.myewj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ReturnOrderBean;

import java.util.List;

/**
 * 退换货列表Adapter
 *
 */
public class MyReturnChangeAdapter extends BaseAdapter {

	/**
	 * Finds the row's text views once per inflated layout.
	 */
	public class ViewHolder {
		TextView itemOrderTime;
		TextView itemOrderNum;
		TextView itemOrderType;
		TextView itemOrderState;
		TextView itemOrderDetail;

		public ViewHolder(View itemView) {
			itemOrderNum = (TextView) itemView.findViewById(R.id.my_apply_order_num);
			itemOrderDetail = (TextView) itemView
					.findViewById(R.id.my_apply_order_detail);
			itemOrderState = (TextView) itemView.findViewById(R.id.my_apply_order_state);
			itemOrderType = (TextView) itemView.findViewById(R.id.my_apply_order_type);
			itemOrderTime = (TextView) itemView.findViewById(R.id.my_apply_order_time);
		}
	}

	private Context mContext;
	private List<ReturnOrderBean> items;

	public MyReturnChangeAdapter(Context context, List<ReturnOrderBean> mItems) {
		this.mContext = context;
		this.items = mItems;
	}

	private void setHolder(int position, ViewHolder viewHolder) {
        viewHolder.itemOrderNum.setText(items.get(position).orderAliasCode);
        // Both "退货退款完成" and "换货完成" display as "已完成", and any other state is shown unchanged.
        // TextUtils.equals accepts a null state, which fails both matches and takes the else
        // branch.
        if(TextUtils.equals("退货退款完成", items.get(position).totalProcessState) ||
        		TextUtils.equals("换货完成", items.get(position).totalProcessState)){
        	viewHolder.itemOrderState.setText("已完成");
        } else {
        	viewHolder.itemOrderState.setText(items.get(position).totalProcessState);
        }
        viewHolder.itemOrderType.setText(items.get(position).orderTypeName);
        viewHolder.itemOrderTime.setText(items.get(position).formatCreateTime);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_my_return_change_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setHolder(position, holder);

		return convertView;
	}
	
}
