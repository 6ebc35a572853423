/*
 * Lists prepaid cards in one of two modes chosen by fromWeb. In payment mode, a card's pay field
 * is editable only once cardHasValidate is set. Typed amounts are clamped to both the card balance
 * and totalFee, written back into cardUseAmount, and then calcuFee is invoked. Password validation
 * and password change are only requested through the callback; the adapter never sets
 * cardHasValidate itself. Outside payment mode, each row shows the balance with an enlarged
 * integer part and a button that passes the card number to updatePwd.
 */
package com.britevel.cre.crv.ewj.adapter.myewj;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PrepayCardInfoBean;

import java.util.List;

public class PrepayCardAdapter extends BaseAdapter {
	
	/**
	 * Receives row actions. calcuFee follows any pay amount change, updatePwd gets a card number,
	 * and validatePwd gets the card number, the typed password and the row position.
	 */
	public interface PrepayCardAdapterCallback{
		void calcuFee();
		void updatePwd(String cardNum);
		void validatePwd(String cardNum, String pwd, int position);
	}
	
	public class ViewHolder {
		RelativeLayout midLayout;
		RelativeLayout fromWebMidLayout;
		TextView itemNum;
		TextView itemDate;
		TextView itemMoney;
		TextView itemChange;
		
		TextView itemAccount;
		TextView itemValidatePwd;
		TextView itemPayTag;
		EditText itemPwd;
		EditText itemPay;

		public ViewHolder(View itemView) {
			midLayout = (RelativeLayout) itemView.findViewById(R.id.midLayout);
			fromWebMidLayout = (RelativeLayout) itemView.findViewById(R.id.midLayout2);
			itemNum = (TextView) itemView.findViewById(R.id.prepay_card_num);
			itemDate = (TextView) itemView.findViewById(R.id.prepay_card_date);
			itemMoney = (TextView) itemView.findViewById(R.id.prepay_card_money);
			itemChange = (TextView) itemView.findViewById(R.id.prepay_card_pwd_change);
			
			itemAccount = (TextView) itemView.findViewById(R.id.prepay_card_account);
			itemValidatePwd = (TextView) itemView.findViewById(R.id.prepay_card_pwd_validate);
			itemPayTag = (TextView) itemView.findViewById(R.id.prepay_card_pay_tag2);
			itemPwd = (EditText) itemView.findViewById(R.id.prepay_card_pwd);
			itemPay = (EditText) itemView.findViewById(R.id.prepay_card_pay);
		}
	}

	private Context mContext;
	private List<PrepayCardInfoBean> items;
	private PrepayCardAdapterCallback callback;
	private boolean fromWeb;
	/**
	 * Upper limit for one card's pay amount. It stays 0.0 until setTotalFee is called, and until
	 * then any positive entry is clamped to min(balance, 0.0) = 0.
	 */
	private double totalFee;

	public PrepayCardAdapter(Context context, List<PrepayCardInfoBean> mItems, boolean fromweb,
			PrepayCardAdapterCallback callback) {
		this.mContext = context;
		this.items = mItems;
		this.fromWeb = fromweb;
		this.callback = callback;
	}

	private void setHolder(final int position, final ViewHolder viewHolder) {
		viewHolder.itemNum.setText(items.get(position).cardno);
		viewHolder.itemDate.setText(items.get(position).cardDate);
		if(fromWeb) {
			viewHolder.itemValidatePwd.setVisibility(View.VISIBLE);
			viewHolder.fromWebMidLayout.setVisibility(View.VISIBLE);
			viewHolder.midLayout.setVisibility(View.INVISIBLE);
			viewHolder.itemAccount.setText("余额:" + mContext.getResources().getString(R.string.product_price_tag)
					+ items.get(position).cardRemainAmount);
			viewHolder.itemChange.setVisibility(View.GONE);
			String money = items.get(position).cardUseAmount + "";
			// The initial amount is set before the watcher is added, so filling the field here
			// does not call calcuFee.
			viewHolder.itemPay.setText(money);
			viewHolder.itemPay.setEnabled(items.get(position).cardHasValidate);
			// A card that is not yet validated gets a disabled pay field with a transparent
			// background, together with the password field and validate button.
			if(items.get(position).cardHasValidate) {
				viewHolder.itemPay.setBackgroundResource(R.drawable.ic_white_input_bg);
				viewHolder.itemPay.setTextColor(mContext.getResources().getColor(R.color.center_text_color));
				viewHolder.itemValidatePwd.setVisibility(View.GONE);
				viewHolder.itemPwd.setVisibility(View.GONE);
				viewHolder.itemPayTag.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.itemPayTag.setVisibility(View.VISIBLE);
				viewHolder.itemPay.setBackgroundDrawable(new ColorDrawable());
				viewHolder.itemPay.setTextColor(mContext.getResources().getColor(R.color.white));
				viewHolder.itemValidatePwd.setVisibility(View.VISIBLE);
				viewHolder.itemPwd.setVisibility(View.VISIBLE);
			}
			//支付金额监听
			viewHolder.itemPay.addTextChangedListener(new TextWatcher() {
				
				// Calling setText in here fires this watcher again. Typing "." becomes "0.", which
				// parses to 0 and sets cardUseAmount to 0. With a balance of 50 and totalFee 30,
				// typing 40 shows "30.0" and stores 30, and the second pass keeps 30.
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String amount = viewHolder.itemPay.getText().toString();
					if(!TextUtils.isEmpty(amount)) {
						if(TextUtils.equals(amount, ".")) {
							viewHolder.itemPay.setText("0.");
						} else if(Double.parseDouble(amount) > items.get(position).cardRemainAmount
								|| Double.parseDouble(amount) > totalFee) {
							double maxAmount = Math.min(items.get(position).cardRemainAmount, totalFee);
							viewHolder.itemPay.setText(""+maxAmount);
							items.get(position).cardUseAmount = maxAmount;
						} else {
							items.get(position).cardUseAmount = Double.parseDouble(amount);
						}
					} else {
						// An emptied field counts as 0, so the total no longer includes this card.
						items.get(position).cardUseAmount = 0.00;
					}
					//调用计算总额接口
					if(callback != null) {
						callback.calcuFee();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			viewHolder.itemValidatePwd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(callback != null) {
						// The password is sent exactly as typed and is empty if nothing was
						// entered.
						callback.validatePwd(items.get(position).cardno, 
								viewHolder.itemPwd.getText().toString(), position);
					}
				}
			});
			
			if(items.get(position).cardHasValidate) {
				viewHolder.itemPwd.setVisibility(View.GONE);
			} else {
				viewHolder.itemPwd.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.itemValidatePwd.setVisibility(View.GONE);
			viewHolder.fromWebMidLayout.setVisibility(View.GONE);
			viewHolder.midLayout.setVisibility(View.VISIBLE);
			viewHolder.itemPwd.setVisibility(View.GONE);
			viewHolder.itemChange.setVisibility(View.VISIBLE);
			// Outside payment mode, the row's only action is requesting a password change for its
			// card number.
			viewHolder.itemChange.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(callback != null) {
						callback.updatePwd(items.get(position).cardno);
					}
				}
			});
			
			// Offsets come from itemPrice but are applied to priceString, which begins with the
			// product_price_tag string. With a one-character tag and a balance of 123.45,
			// monospace covers the tag and the 1.8x size covers "123".
			String itemPrice = items.get(position).cardRemainAmount + "";
			if(!TextUtils.isEmpty(itemPrice)) {
				SpannableString priceString = new SpannableString(mContext.getResources().getString(R.string.product_price_tag)
						+ itemPrice);
				
				priceString.setSpan(new TypefaceSpan("monospace"), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if(itemPrice.lastIndexOf(".") > -1) {
					priceString.setSpan(new RelativeSizeSpan(1.8f), 1, itemPrice.lastIndexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceString.setSpan(new RelativeSizeSpan(1.0f), itemPrice.lastIndexOf(".") + 1, itemPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					priceString.setSpan(new RelativeSizeSpan(1.8f), 1, itemPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				viewHolder.itemMoney.setText(priceString);
			} else {
				viewHolder.itemMoney.setText("");
			}
		}
		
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
		// A new row is inflated on every call and convertView is ignored, so each pay field
		// carries only the watcher added for its own position.
		convertView = View.inflate(mContext,
				R.layout.ewj_my_prepay_card_item, null);
		ViewHolder mHolder = new ViewHolder(convertView);
		convertView.setTag(mHolder);
		setHolder(position, mHolder);
		return convertView;
	}
	
	/**
	 * Sets the cap used by later pay edits; amounts already stored are not clamped again.
	 */
	public void setTotalFee(double totalfee) {
		this.totalFee = totalfee;
	}
	
}
