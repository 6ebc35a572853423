package com.britevel.cre.crv.ewj.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Read-only rows of refunded products, with their amount, refund price, reason and picture.
 */
public class RefundProductListAdapter extends BaseAdapter {

    private Context context;
    private List<AbleReturnProductInfoBean> refundProducts;

    public RefundProductListAdapter(Context context, List<AbleReturnProductInfoBean> refundProducts) {
        this.context = context;
        this.refundProducts = refundProducts;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return refundProducts == null ? 0 : refundProducts.size();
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
        return refundProducts.get(position);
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
        RefundProductViewHolder viewHolder;
        if (convertView == null) {
            // This uses the same item layout as ApplyReturnProductAdapter. The counter in that
            // layout is not touched here and keeps the layout's own state.
            convertView = View.inflate(context, R.layout.ewj_my_apply_return_product_item, null);
            viewHolder = new RefundProductViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RefundProductViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, RefundProductViewHolder viewHolder) {
        // The amount shown is exchangedAmount, not needAmount; for example, 2 shows "X2".
        viewHolder.numText.setText("X" + refundProducts.get(position).exchangedAmount);
        viewHolder.nameText.setText(refundProducts.get(position).productName);
        // The price shown is refundPrice rather than price.
        viewHolder.priceText.setText(refundProducts.get(position).refundPrice);
        // Made visible on every bind because this adapter is the one that fills the reason view;
        // ApplyReturnProductAdapter never binds it.
        viewHolder.reasonText.setVisibility(View.VISIBLE);
        viewHolder.reasonText.setText(refundProducts.get(position).reason);
        viewHolder.productImage.setImageURI(refundProducts.get(position).pic);
    }

    public class RefundProductViewHolder {
        SimpleDraweeView productImage;
        TextView numText;
        TextView priceText;
        TextView nameText;
        TextView reasonText;

        public RefundProductViewHolder(View convertView) {
            productImage = (SimpleDraweeView) convertView.findViewById(R.id.product_img);
            numText = (TextView) convertView.findViewById(R.id.product_num);
            priceText = (TextView) convertView.findViewById(R.id.product_price);
            nameText = (TextView) convertView.findViewById(R.id.product_name);
            reasonText = (TextView) convertView.findViewById(R.id.product_reason);
        }
    }

}
