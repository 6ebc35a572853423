/*
 * Shows saved delivery addresses, one ewj_my_address_list_item row per AddressInfoBean, and
 * forwards row clicks to an AddressAdapterCallback by list position. fromType chooses the mode.
 * When it is above zero the edit controls stay hidden; otherwise they appear only on items whose
 * isChecked flag is set, so changing isChecked and refreshing the list reveals them. The checkbox
 * only mirrors isDefault; selecting, editing and deleting are all left to the callback.
 */
package com.britevel.cre.crv.ewj.adapter.myewj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;

import java.util.List;

public class EwjMyAddressAdapter extends BaseAdapter {

	/**
	 * Holds the row's views, found once at inflation and reused when convertView is recycled.
	 */
	public class EwjMyAddressViewHolder {
		TextView tvName;
		TextView tvNumber;
		TextView tvAddress;
		TextView tvEditAddress;
		TextView tvDeleteAddress;
		CheckBox tvReceiverTag;
		View bottomTagView;
		RelativeLayout leftLayout;
		LinearLayout rightLayout;
		LinearLayout editLayout;

		public EwjMyAddressViewHolder(View itemView) {
			tvName = (TextView) itemView.findViewById(R.id.ewj_receive_name);
			tvNumber = (TextView) itemView.findViewById(R.id.ewj_receive_num);
			tvAddress = (TextView) itemView
					.findViewById(R.id.ewj_receive_address);
			tvEditAddress = (TextView) itemView
					.findViewById(R.id.ewj_receive_address_edit);
			tvDeleteAddress = (TextView) itemView
					.findViewById(R.id.ewj_receive_address_delete);
			tvReceiverTag = (CheckBox) itemView
					.findViewById(R.id.ewj_receive_address_tag);
			leftLayout = (RelativeLayout) itemView.findViewById(R.id.leftLayout);
			rightLayout = (LinearLayout) itemView
					.findViewById(R.id.ewj_receive_address_tag_layout);
			editLayout = (LinearLayout) itemView
					.findViewById(R.id.editLayout);
		}
	}

	private Context mContext;
	private List<AddressInfoBean> mItems;
	private AddressAdapterCallback callback;
	/**
	 * Any value greater than zero selects the mode that never shows edit controls.
	 */
	private int fromType;

	public EwjMyAddressAdapter(Context context, List<AddressInfoBean> items,
			int fromWhich, AddressAdapterCallback callback) {
		this.mContext = context;
		this.mItems = items;
		this.fromType = fromWhich;
		this.callback = callback;
	}

	/**
	 * Receives row actions by list position. receiveAddress also gets the bean's address field on
	 * its own, without regionName.
	 */
	public interface AddressAdapterCallback {
		public void receiveAddress(int position, String address);

		public void editAddress(int position);

		public void deleteAddress(int position);
	}

	/**
	 * A null or empty name or mobile becomes empty text, so a recycled row never keeps the
	 * previous item's value.
	 */
	private void setHolder(final int position,
			EwjMyAddressViewHolder viewHolder) {
		//姓名
		if (TextUtils.isEmpty(mItems.get(position).userName)) {
			viewHolder.tvName.setText("");
		} else {
			viewHolder.tvName.setText(mItems.get(position).userName);
		}
		//手机号
		if (TextUtils.isEmpty(mItems.get(position).mobile)) {
			viewHolder.tvNumber.setText("");
		} else {
			viewHolder.tvNumber.setText(mItems.get(position).mobile);
		}
		//收货地址
		if (TextUtils.isEmpty(mItems.get(position).regionName)) {
			// Without a region, only address is shown. Otherwise region and address are joined
			// with no separator, so region "A" and address "B" show as "AB".
			viewHolder.tvAddress.setText(mItems.get(position).address);
		} else {
			viewHolder.tvAddress
					.setText(mItems.get(position).regionName + mItems.get(position).address);
		}
		// The mode check comes before isChecked, so with fromType 1 the edit row stays hidden even
		// on a checked item.
		if (fromType > 0) {
			viewHolder.editLayout.setVisibility(View.GONE);
		} else {
			if (mItems.get(position).isChecked) {
				viewHolder.editLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.editLayout.setVisibility(View.GONE);
			}
		}
		viewHolder.tvReceiverTag.setChecked(mItems.get(position).isDefault);

		// Listeners are set again on each bind, so the captured position matches the item now
		// shown in this recycled row.
		viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.receiveAddress(position, mItems.get(position).address);
				}
			}
		});
		viewHolder.tvEditAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.editAddress(position);
				}
			}
		});
		viewHolder.tvDeleteAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.deleteAddress(position);
				}
			}
		});
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EwjMyAddressViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ewj_my_address_list_item, null);
			holder = new EwjMyAddressViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EwjMyAddressViewHolder) convertView.getTag();
		}
		setHolder(position, holder);

		return convertView;
	}

}
