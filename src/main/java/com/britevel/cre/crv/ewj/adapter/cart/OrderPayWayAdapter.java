/*
 * Shows one icon per PayPlatBean in a grid of payment platforms, choosing the drawable by
 * comparing platId with the Enums.PayType values. getView binds only positions inside the current
 * list and reuses cells through a holder kept in the view tag. setSelectIndex sets a single
 * selected flag across the beans and asks the grid to redraw. setPayPlatBeanList swaps the list
 * without notifying.
 */
package com.britevel.cre.crv.ewj.adapter.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PayPlatBean;
import com.britevel.cre.crv.lib.common.Enums;

import java.util.List;

public class OrderPayWayAdapter extends BaseAdapter {

	private Context mContext;
	
	public class PlatViewHolder{
		
		ImageView playImg;
		CheckBox checkBox;
		
		public PlatViewHolder (View layoutView){
			playImg = (ImageView) layoutView.findViewById(R.id.pay_plat_item_img);
			checkBox = (CheckBox) layoutView.findViewById(R.id.pay_plat_item_selector_checkbox);
		}
		
	}
	
	/**
	 * Scratch field overwritten on every bind with the bean currently being shown.
	 */
	private PayPlatBean payPlatBean;
	
	private List<PayPlatBean> payPlatBeanList;
	
	private void setHolder(int position,PlatViewHolder holder){
		
		if(payPlatBeanList != null && payPlatBeanList.size() > 0){
			
			payPlatBean = payPlatBeanList.get(position);
			
			// A null platId throws here, and the catch in getView absorbs it. An id matching
			// neither value sets no image, so the cell keeps the layout's or an earlier bind's
			// icon.
			if(payPlatBean.platId.equals(Enums.PayType.ALIPAY.value)){
				holder.playImg.setImageResource(R.drawable.ic_zfb_pay);
			}else if(payPlatBean.platId.equals(Enums.PayType.WECHAT.value)){
				holder.playImg.setImageResource(R.drawable.ic_weixin_pay);
			}
		
		}
			// Runs on every bind, so the checkbox stays hidden even when the list is empty.
			holder.checkBox.setVisibility(View.GONE);
	}
	
	public OrderPayWayAdapter(Context context, List<PayPlatBean> payPlats){
		mContext = context;
		payPlatBeanList = payPlats;
	}
	@Override
	public int getCount() {
		return payPlatBeanList == null ? 0 : payPlatBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return payPlatBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Positions past the end of the list skip inflation and binding.
			if(position < payPlatBeanList.size()){
				PlatViewHolder holder;
				if(null == convertView){
					convertView = View.inflate(mContext, R.layout.ewj_order_payway_item, null);
					holder = new PlatViewHolder(convertView);
					convertView.setTag(holder);
				}else{
					holder = (PlatViewHolder) convertView.getTag();
				}
				setHolder(position, holder);			
			}
			
		} catch (Exception e) {
			// Any exception during binding is printed, and the method still returns convertView.
			e.printStackTrace();
		}
		
		
		return convertView;
	}
	
	/**
	 * Replaces the reference only; the grid redraws after the caller notifies the adapter.
	 */
	public void setPayPlatBeanList(List<PayPlatBean> payPlats) {
		this.payPlatBeanList = payPlats;
	}

	public void setSelectIndex(int location){
		
		// For example, with three beans and location 1, only bean 1 ends up selected. A location
		// outside 0 to size minus 1 clears every flag, and a null list throws.
		for(int i = 0; i < payPlatBeanList.size(); i++){
			
			if(i == location){
				payPlatBeanList.get(i).isSelected = true;
			}else{
				payPlatBeanList.get(i).isSelected = false;
			}
		}
		
		this.notifyDataSetChanged();
		
	}
}
