/*
 * Shows the payment platforms of one order as icon-and-name cells, with at most one marked
 * selected through each bean's isSelected flag. getView inflates or reuses a holder kept in the
 * view's tag and calls bindView, which picks the icon, label and recommend tag by comparing platId
 * with PayType values. Any other platId hides its cell.
 */
package com.britevel.cre.crv.ewj.adapter.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PayPlatBean;
import com.britevel.cre.crv.lib.common.Enums.PayType;

import java.util.List;

public class PayPlatAdapter extends BaseAdapter {
	private Context context;
	private List<PayPlatBean> payPlats;
	private PayPlatBean selectedBean;
	
	
	public PayPlatAdapter(Context context, List<PayPlatBean> payPlats) {
		this.context = context;
		this.payPlats = payPlats;
	}
	
	/**
	 * Sets isSelected on the bean at index and clears it on every other bean, then redraws; an
	 * index outside the list clears all flags. The list must be non-null.
	 */
	public void setSelectIndex(int index){
		for (int i = 0; i < payPlats.size(); i++) {
			if(i==index){
				payPlats.get(i).isSelected = true;
			}else{
				payPlats.get(i).isSelected = false;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return payPlats == null ? -1 : payPlats.size();
	}

	@Override
	public Object getItem(int position) {
		return payPlats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			// A position at or past the list size skips binding. Any exception while binding is
			// printed and dropped, and the given convertView is returned either way.
			if(position < payPlats.size()){
				PayPlatHolder holder;
				if (null == convertView) {
					convertView = View.inflate(context,
							R.layout.ewj_order_payway_item, null);
					holder = new PayPlatHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (PayPlatHolder) convertView.getTag();
				}
				bindView(position, holder);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	private void bindView(int position, PayPlatHolder holder) {
		if (null != payPlats && payPlats.size() > 0) {
			// Holds only the bean being bound, not the one chosen by setSelectIndex.
			selectedBean = payPlats.get(position);
			holder.rootView.setVisibility(View.VISIBLE);
			// platId must be non-null, since equals is called on it. YIJIPAY gets the same icon
			// and label as WECHAT, and only the ALIPAY cell shows the recommend tag.
			if(selectedBean.platId.equals(PayType.ALIPAY.value)){
				holder.icon.setImageResource(R.drawable.ic_zfb_pay);
				holder.nameView.setText("支付宝支付");
				holder.recommendView.setVisibility(View.VISIBLE);
			}else if(selectedBean.platId.equals(PayType.WECHAT.value)){
				holder.icon.setImageResource(R.drawable.ic_weixin_pay);
				holder.nameView.setText("微信支付");
				holder.recommendView.setVisibility(View.GONE);
			}else if(selectedBean.platId.equals(PayType.YIJIPAY.value)) {
				holder.icon.setImageResource(R.drawable.ic_weixin_pay);
				holder.nameView.setText("微信支付");
				holder.recommendView.setVisibility(View.GONE);
			}else {
				// The hidden cell still takes a slot in the grid, since getCount counts it.
				holder.rootView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged.
	 */
	public void setPayPlatBeanList(List<PayPlatBean> payPlats) {
		this.payPlats = payPlats;
	}

	public class PayPlatHolder {
		public final ImageView icon;
		public final TextView nameView,recommendView;
		public final LinearLayout layout;
		public final View rootView;

		public PayPlatHolder(View convertView) {
			this.icon = (ImageView)convertView.findViewById(R.id.pay_plat_item_img);
			this.nameView = (TextView) convertView.findViewById(R.id.tvPayType);
			this.recommendView = (TextView) convertView.findViewById(R.id.tvIsRecommand);
			this.layout = (LinearLayout) convertView.findViewById(R.id.pay_plat_item_layout);
			this.rootView = convertView;
		}
	}

}
