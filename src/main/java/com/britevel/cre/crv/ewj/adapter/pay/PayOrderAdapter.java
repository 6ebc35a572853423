/*
 * Shows one row per PayOrderBean with its order numbers, amount, a warning text and, when the
 * order offers payment platforms, a nested grid of them. getView reuses a holder from the view's
 * tag and calls bindView, which picks texts from the bean's type and from whether orderPayWay is
 * non-empty. Tapping a platform passes its platId, the order's payOrder and the row position to
 * the SignToPayListener given at construction.
 */
package com.britevel.cre.crv.ewj.adapter.pay;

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

public class PayOrderAdapter extends BaseAdapter {
	private Context context;
	private List<PayOrderBean> payOrders;
	/**
	 * May be null, in which case taps on a platform do nothing.
	 */
	private SignToPayListener payListener;

	public PayOrderAdapter(Context context, List<PayOrderBean> payOrders,SignToPayListener payListener) {
		this.context = context;
		this.payOrders = payOrders;
		this.payListener = payListener;
	}

	@Override
	public int getCount() {
		return payOrders == null ? 0 : payOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return payOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayOrderHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(context,
					R.layout.ewj_order_pay_item, null);
			holder = new PayOrderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PayOrderHolder) convertView.getTag();
		}
		bindView(position, holder);
		return convertView;
	}

	private void bindView(final int position, PayOrderHolder holder) {
		// The string "null" counts as empty and shows blank. Commas become line breaks and are
		// written back into the bean, so "A,B" shows on two lines and later binds of the same row
		// find nothing to replace.
		if (!TextUtils.isEmpty(payOrders.get(position).order) && !TextUtils.equals(payOrders.get(position).order, "null")) {
			payOrders.get(position).order = payOrders.get(position).order.replace(",", "\n");
			holder.codeNumView.setText(payOrders.get(position).order);
		}else {
			holder.codeNumView.setText("");
		}
		
		if (!TextUtils.isEmpty(payOrders.get(position).totalFee) && !TextUtils.equals(payOrders.get(position).totalFee, "null")) {
			holder.moneyView.setText("¥ "+ payOrders.get(position).totalFee);
		}else {
			holder.moneyView.setText("");
		}
		
		// Hidden on every bind; no branch in this adapter shows it.
		holder.signForCodeLayout.setVisibility(View.GONE);
		if(payOrders.get(position).orderPayWay!=null
				&&payOrders.get(position).orderPayWay.size()>0){
			// closeTime goes into the text as a number of hours; e.g. 2 tells the user to pay
			// within 2 hours or the order is cancelled.
			holder.warningView.setText("请在"+payOrders.get(position).closeTime+"小时内完成支付，否则订单将被取消");
			holder.payWayLayout.setVisibility(View.VISIBLE);
			// A new PayPlatAdapter and listener are set on every bind, because a recycled row may
			// still hold another order's platforms.
			holder.payWayGrid.setAdapter(new PayPlatAdapter(context,payOrders.get(position).orderPayWay));
			holder.payWayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index,
										long id) {
					if (payListener!=null) {
						// position is final and captured, so the listener reads the order this row
						// was bound for; index picks the platform within that order's orderPayWay.
						payListener.signToPay(payOrders.get(position).orderPayWay.get(index).platId,payOrders.get(position).payOrder, position);
					}
				}
			});
		}else{
			holder.warningView.setText(R.string.order_off_line_warnning_hint);
			holder.payWayLayout.setVisibility(View.GONE);
		}
		// Shown again first, because a recycled row may have had them hidden by the noNeedPay
		// branch.
		holder.moneyTagView.setVisibility(View.VISIBLE);
		holder.moneyView.setVisibility(View.VISIBLE);
		// A type other than these three leaves tagView as it was.
		if ("onlinePay".equals(payOrders.get(position).type)) {
			holder.tagView.setText(R.string.order_submit_online_success_hint);
		}else if ("codPay".equals(payOrders.get(position).type)) {
			holder.tagView.setText(R.string.order_submit_offline_success_hint);
		}else if ("noNeedPay".equals(payOrders.get(position).type)) {  //无需支付
			holder.tagView.setText(R.string.order_submit_offline_success_hint2);
			holder.warningView.setText(R.string.order_off_line_warnning_hint2);
			holder.moneyTagView.setVisibility(View.GONE);
			holder.moneyView.setVisibility(View.GONE);
		}
	}

	public class PayOrderHolder {
		TextView tagView, codeNumView, warningView, moneyView,moneyTagView,signForCodeView;
		EwjGridView payWayGrid;
		LinearLayout payWayLayout,signForCodeLayout;

		public PayOrderHolder(View convertView) {
			this.tagView = (TextView) convertView.findViewById(R.id.ewj_order_pay_tag);
			this.codeNumView = (TextView) convertView.findViewById(R.id.ewj_order_pay_codenum);
			this.moneyView = (TextView) convertView.findViewById(R.id.ewj_order_money_need_to_pay);
			this.warningView = (TextView) convertView.findViewById(R.id.ewj_order_warnning_pay);
			this.moneyTagView = (TextView) convertView.findViewById(R.id.ewj_order_money_need_to_pay_tag);
			this.signForCodeView = (TextView) convertView.findViewById(R.id.order_sign_for_code);
			this.payWayGrid = (EwjGridView) convertView.findViewById(R.id.ewj_order_pay_gridView);
			this.payWayLayout = (LinearLayout) convertView.findViewById(R.id.ewj_order_pay_way_layout);
			this.signForCodeLayout = (LinearLayout) convertView.findViewById(R.id.sign_for_code_layout);
		}
	}
	
	/**
	 * orderPistion is the row position of the order whose platform was tapped.
	 */
	public interface SignToPayListener{
		void signToPay(String payId,String tradeNo,int orderPistion);
	}

}
