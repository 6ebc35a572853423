package com.britevel.cre.crv.ewj.adapter.list;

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

/**
 * Rows of addresses whose pick, edit and delete actions are forwarded to an AddressActionListener.
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private List<AddressInfoBean> addresses;
    /**
     * Edit controls can show only while this is 0 or below.
     */
    private int selectMode;
    private AddressActionListener listener;

    public AddressListAdapter(Context context, List<AddressInfoBean> addresses, int selectMode, AddressActionListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.selectMode = selectMode;
        this.listener = listener;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
     * You can also use {@link Fragment#getLayoutInflater()} or
     * {@link Fragment#getLayoutInflater()} to get a standard
     * LayoutInflater that is the same as the default inflater used by the
     * context of the parent view. Remember to pass false as the third
     * parameter to {@link LayoutInflater#inflate(int, ViewGroup, boolean)} if you
     * are using a XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible
     *                    to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_my_address_list_item, null);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(final int position, AddressViewHolder viewHolder) {
        // Empty values are written as "" so a recycled row does not keep the previous row's text.
        if (TextUtils.isEmpty(addresses.get(position).userName)) {
            viewHolder.nameText.setText("");
        } else {
            viewHolder.nameText.setText(addresses.get(position).userName);
        }
        if (TextUtils.isEmpty(addresses.get(position).mobile)) {
            viewHolder.mobileText.setText("");
        } else {
            viewHolder.mobileText.setText(addresses.get(position).mobile);
        }
        // The address line is regionName followed by address. With regionName empty, only the
        // address shows.
        if (TextUtils.isEmpty(addresses.get(position).regionName)) {
            viewHolder.addressText.setText(addresses.get(position).address);
        } else {
            viewHolder.addressText.setText(addresses.get(position).regionName
                    + (null != addresses.get(position).address ? addresses.get(position).address : ""));
        }
        // Edit controls show only when selectMode is 0 or below and this row is checked. In every
        // other case they are hidden, so recycled rows are reset.
        if (selectMode <= 0 && addresses.get(position).isChecked) {
            viewHolder.editLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editLayout.setVisibility(View.GONE);
        }
        viewHolder.defaultCheck.setChecked(addresses.get(position).isDefault);
        // Listeners are replaced on every bind so a recycled row reports its current position, not
        // the position it was built for. Clicks do nothing when no listener was given.
        viewHolder.tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the address field is passed, without regionName.
                    listener.receiveAddress(position, addresses.get(position).address);
                }
            }
        });
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.editAddress(position);
                }
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteAddress(position);
                }
            }
        });
    }

    /**
     * Callbacks for row actions. Each position is the adapter position at the time the row was
     * last bound.
     */
    public interface AddressActionListener{
        void editAddress(int position);
        void deleteAddress(int position);
        void receiveAddress(int position, String address);
    }

    /**
     * Views found once per inflated row and reused while the row is recycled.
     */
    public class AddressViewHolder {
        TextView nameText;
        TextView mobileText;
        TextView addressText;
        TextView editButton;
        TextView deleteButton;
        CheckBox defaultCheck;
        RelativeLayout leftLayout;
        LinearLayout tagLayout;
        LinearLayout editLayout;

        public AddressViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.ewj_receive_name);
            mobileText = (TextView) convertView.findViewById(R.id.ewj_receive_num);
            addressText = (TextView) convertView.findViewById(R.id.ewj_receive_address);
            editButton = (TextView) convertView.findViewById(R.id.ewj_receive_address_edit);
            deleteButton = (TextView) convertView.findViewById(R.id.ewj_receive_address_delete);
            defaultCheck = (CheckBox) convertView.findViewById(R.id.ewj_receive_address_tag);
            leftLayout = (RelativeLayout) convertView.findViewById(R.id.leftLayout);
            tagLayout = (LinearLayout) convertView.findViewById(R.id.ewj_receive_address_tag_layout);
            editLayout = (LinearLayout) convertView.findViewById(R.id.editLayout);
        }
    }

}
