/*
 * Binds a list of AddressInfoBean entries to list rows, recycling each row through a view holder
 * kept in the row's tag. getView inflates a row or reuses one and fetches its holder, then
 * setHolder fills the name, phone, joined region and address, the default checkbox and the edit
 * bar. setHolder also wires three tap targets to AddressAdapterCallback, passing the row position.
 * The items list is held by reference, so the caller's changes to it appear once the list redraws.
 * The from value given at construction decides whether checked entries may show the edit bar.
 */
package com.britevel.cre.crv.ewj.adapter;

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
	private List<AddressInfoBean> mItems;
	private Context mContext;
	private AddressAdapterCallback callback;
	/**
	 * Values of zero or below let a checked entry show its edit bar; any positive value keeps the
	 * bar hidden on every row.
	 */
	private int from;
	/**
	 * Looks up each child view once per inflated row, so a reused row skips findViewById on later
	 * binds.
	 */
	public class EwjMyAddressViewHolder {
		TextView tvName;
		TextView tvNumber;
		TextView tvAddress;
		LinearLayout editLayout;
		TextView tvEditAddress;
		TextView tvDeleteAddress;
		CheckBox tvReceiverTag;
		View bottomTagView;
		RelativeLayout leftLayout;
		LinearLayout rightLayout;

		public EwjMyAddressViewHolder(View rootLayout) {
			tvName = (TextView) rootLayout.findViewById(R.id.ewj_receive_name);
			tvNumber = (TextView) rootLayout
					.findViewById(R.id.ewj_receive_num);
			tvAddress = (TextView) rootLayout
					.findViewById(R.id.ewj_receive_address);

			tvEditAddress = (TextView) rootLayout
					.findViewById(R.id.ewj_receive_address_edit);
			tvDeleteAddress = (TextView) rootLayout
					.findViewById(R.id.ewj_receive_address_delete);
		tvReceiverTag = (CheckBox) rootLayout
					.findViewById(R.id.ewj_receive_address_tag);
			leftLayout = (RelativeLayout) rootLayout.findViewById(R.id.leftLayout);
			rightLayout = (LinearLayout) rootLayout
					.findViewById(R.id.ewj_receive_address_tag_layout);
			editLayout =(LinearLayout)rootLayout.findViewById(R.id.editLayout);
		}
	}

	private void setHolder(final int position, EwjMyAddressViewHolder myAddressViewHolder) {
		if(TextUtils.isEmpty(mItems.get(position).userName)){
			myAddressViewHolder.tvName.setText("");
		}else{
		myAddressViewHolder.tvName.setText(mItems.get(position).userName);
		}
		if(TextUtils.isEmpty(mItems.get(position).mobile)){
			myAddressViewHolder.tvNumber.setText("");
		}else{
		myAddressViewHolder.tvNumber.setText(mItems.get(position).mobile);
		}
		// Region and address are joined with no separator, e.g. "R1" + "A2" shows "R1A2". With
		// regionName empty, only the address shows.
		if(TextUtils.isEmpty(mItems.get(position).regionName)){
			myAddressViewHolder.tvAddress.setText(mItems.get(position).address);			
		}else{
		myAddressViewHolder.tvAddress.setText(mItems.get(position).regionName +mItems.get(position).address);
		}
		// For example, from 0 with isChecked true shows the edit bar, while from 1 hides it even
		// for a checked entry. The else branch matters because a recycled row keeps the previous
		// row's visibility.
		if(from<=0&&mItems.get(position).isChecked){
			myAddressViewHolder.editLayout.setVisibility(View.VISIBLE);
		}else{
			myAddressViewHolder.editLayout.setVisibility(View.GONE);
		}
		myAddressViewHolder.tvReceiverTag.setChecked(mItems.get(position).isDefault);
		// Listeners are set again on each bind, so a recycled row reports its current position
		// rather than the position it was created for. This tap passes the entry's bare address,
		// without the region.
		myAddressViewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {

					callback.receiveAddress(position, mItems.get(position).address);
				}				
			}
		});
		myAddressViewHolder.tvEditAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {					
					callback.editAddress(position);
				}
			}
		});
		
		myAddressViewHolder.tvDeleteAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {					
					callback.deleteAddress(position);
				}					
			}
		});
		
	}
   /**
    * The third argument becomes from; cb may be null, and then taps on the row do nothing.
    */
   public EwjMyAddressAdapter(Context context,List<AddressInfoBean> items,int i,AddressAdapterCallback cb) {
		mContext = context;	
		mItems = items;
		from=i;
		callback = cb;
	}

	public interface AddressAdapterCallback {
		public void receiveAddress(int position, String string);
		public void editAddress(int position);
		public void deleteAddress(int position);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view requests no rows.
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
		EwjMyAddressViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.ewj_my_address_list_item, null);
			viewHolder = new EwjMyAddressViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EwjMyAddressViewHolder) convertView.getTag();
		}
		setHolder(position, viewHolder);
		return convertView;
	}
}
