/*
 * Lists submitted orders, one row per PayOrderBean, showing order numbers, the amount due, a
 * headline and, when the order offers platforms, a nested grid of them. Each row's grid gets its
 * own OrderPayWayAdapter. A tap on a grid cell sends that platform's id, the order's payOrder
 * value and the row position to PayWayChoiceCallback. The type string picks the headline and
 * whether the amount shows. Rows are recycled through a holder in the view tag, so setHolder
 * restores the amount views' visibility on each bind before the type check may hide them.
 */
package com.britevel.cre.crv.ewj.adapter.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PayOrderBean;
import com.britevel.cre.crv.lib.ui.EwjGridView;

import java.util.List;

public class OrderPayAdapter extends BaseAdapter {

	private List<PayOrderBean> items;
	private Context mContext;
	/**
	 * May be null; grid taps are then ignored.
	 */
	private PayWayChoiceCallback callBack;
	
	public interface PayWayChoiceCallback {
		/**
		 * 
		 * 方法描述：支付回调
		 *  
		 * @param platId
		 * @param orderNum
		 * @param position
		 * @return: void
		 */ 
		void signToPay(String platId,String orderNum,int position);
	}
	
	public class OrderViewHolder {
		TextView itemTag;
		TextView itemOrder;
		TextView itemFee;
		TextView itemWarnTag;
		TextView itemNeedPayTag;
		TextView itemSignForCode;
		EwjGridView itemGridView;
		LinearLayout itemPayWayLayout;
		LinearLayout itemSignForCodeLayout;
		
		public OrderViewHolder(View rootLayout) {
			itemTag = (TextView) rootLayout.findViewById(R.id.ewj_order_pay_tag);
			itemOrder = (TextView) rootLayout
					.findViewById(R.id.ewj_order_pay_codenum);
			itemFee = (TextView) rootLayout
					.findViewById(R.id.ewj_order_money_need_to_pay);
			itemWarnTag = (TextView) rootLayout.findViewById(R.id.ewj_order_warnning_pay);
			itemNeedPayTag = (TextView) rootLayout.findViewById(R.id.ewj_order_money_need_to_pay_tag);
			itemSignForCode = (TextView) rootLayout.findViewById(R.id.order_sign_for_code);
			itemGridView = (EwjGridView) rootLayout.findViewById(R.id.ewj_order_pay_gridView);
			itemPayWayLayout = (LinearLayout) rootLayout.findViewById(R.id.ewj_order_pay_way_layout);
			itemSignForCodeLayout = (LinearLayout) rootLayout.findViewById(R.id.sign_for_code_layout);
		}
	}
	
	private void setHolder(final int position,OrderViewHolder holder) {
		
		// A literal "null" string is treated like an empty one, and both clear the field.
		if(TextUtils.isEmpty(items.get(position).order)||TextUtils.equals(items.get(position).order, "null")){
			holder.itemOrder.setText("");
		}else{
			// Commas become line breaks so several order numbers show one per line: "A1,B2"
			// becomes "A1\nB2". The result is written back into the bean, so later binds find no
			// commas and show the same text.
			items.get(position).order=items.get(position).order.replace(",", "\n");
		    holder.itemOrder.setText(items.get(position).order);
		}
		if(TextUtils.isEmpty(items.get(position).totalFee)||TextUtils.equals(items.get(position).totalFee,"null")){
		   holder.itemFee.setText("");
		}else{			
		   // Prefixes the yuan sign and a space, so a totalFee of "12.50" shows as "¥ 12.50".
		   holder.itemFee.setText("\u00a5 "+items.get(position).totalFee);
		}
		// Hidden on every bind; nothing in this adapter makes it visible.
		holder.itemSignForCodeLayout.setVisibility(View.GONE);
		// With platforms present, closeTime is inserted into the warning as a number of hours.
		// Without them the offline hint replaces the warning and the platform grid is hidden.
		if(items.get(position).orderPayWay!=null&&items.get(position).orderPayWay.size()>0){
			holder.itemWarnTag.setText("请在"+items.get(position).closeTime+"小时内完成支付，否则订单将被取消");
		    holder.itemPayWayLayout.setVisibility(View.VISIBLE);
		    holder.itemGridView.setAdapter(new OrderPayWayAdapter(mContext, items.get(position).orderPayWay));
		    // position is the captured row and position2 the tapped grid cell, so platId comes
		    // from that cell's bean within this row's order.
		    holder.itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position2, long id) {
					if (callBack != null) {
						callBack.signToPay(items.get(position).orderPayWay.get(position2).platId,items.get(position).payOrder, position);
					}
				}
			});
		}else{
			holder.itemWarnTag.setText(R.string.order_off_line_warnning_hint);
			holder.itemPayWayLayout.setVisibility(View.GONE);
		}
	   // Both amount views are shown again here, because a recycled row may still have them hidden
	   // from an earlier noNeedPay bind.
	   holder.itemNeedPayTag.setVisibility(View.VISIBLE);
	   holder.itemFee.setVisibility(View.VISIBLE);
	   // A type matching none of the three strings sets no headline, so the row keeps the text
	   // from the layout or an earlier bind.
	   if("onlinePay".equals(items.get(position).type)){
		   holder.itemTag.setText(R.string.order_submit_online_success_hint);
	   }else if("codPay".equals(items.get(position).type)){
		   holder.itemTag.setText(R.string.order_submit_offline_success_hint);
	   }else if("noNeedPay".equals(items.get(position).type)){
		   holder.itemTag.setText(R.string.order_submit_offline_success_hint2);
		   holder.itemWarnTag.setText(R.string.order_off_line_warnning_hint2);
		   holder.itemNeedPayTag.setVisibility(View.GONE);
		   holder.itemFee.setVisibility(View.GONE);
	   }
	}

	public OrderPayAdapter(Context context, List<PayOrderBean> list,PayWayChoiceCallback callback) {
		mContext = context;
		items = list;
		callBack=callback;
	}

	@Override
	public int getCount() {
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
		OrderViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.ewj_order_pay_item,
					null);
			viewHolder = new OrderViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		setHolder(position, viewHolder);
		return convertView;
	}

}
