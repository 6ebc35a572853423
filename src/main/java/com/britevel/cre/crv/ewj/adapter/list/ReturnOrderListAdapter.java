package com.britevel.cre.crv.ewj.adapter.list;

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
 * Rows of return and exchange orders showing order code, state, type and creation time.
 */
public class ReturnOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<ReturnOrderBean> returnOrders;

    public ReturnOrderListAdapter(Context context, List<ReturnOrderBean> returnOrders) {
        this.context = context;
        this.returnOrders = returnOrders;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return returnOrders == null ? 0 : returnOrders.size();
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
        return returnOrders.get(position);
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
        ReturnOrderViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_my_return_change_list_item, null);
            viewHolder = new ReturnOrderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReturnOrderViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, ReturnOrderViewHolder viewHolder) {
        viewHolder.orderNumText.setText(returnOrders.get(position).orderAliasCode);
        // Both finished states, return-and-refund complete and exchange complete, are shown as one
        // "completed" label. This is an exact string match. Any other state, including null, is
        // shown as received.
        if (TextUtils.equals("退货退款完成", returnOrders.get(position).totalProcessState)
                || TextUtils.equals("换货完成", returnOrders.get(position).totalProcessState)) {
            viewHolder.stateText.setText("已完成");
        } else {
            viewHolder.stateText.setText(returnOrders.get(position).totalProcessState);
        }
        // Type and time are copied as given, with no formatting here.
        viewHolder.typeText.setText(returnOrders.get(position).orderTypeName);
        viewHolder.timeText.setText(returnOrders.get(position).formatCreateTime);
    }

    public class ReturnOrderViewHolder {
        TextView orderNumText;
        TextView stateText;
        TextView typeText;
        TextView timeText;
        TextView detailText;

        public ReturnOrderViewHolder(View convertView) {
            orderNumText = (TextView) convertView.findViewById(R.id.my_apply_order_num);
            detailText = (TextView) convertView.findViewById(R.id.my_apply_order_detail);
            stateText = (TextView) convertView.findViewById(R.id.my_apply_order_state);
            typeText = (TextView) convertView.findViewById(R.id.my_apply_order_type);
            timeText = (TextView) convertView.findViewById(R.id.my_apply_order_time);
        }
    }

}
