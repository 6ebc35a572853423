package com.britevel.cre.crv.ewj.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Rows for products that can be returned. Every row's counter reports changes through the one
 * listener passed in, which is shared by all rows.
 */
public class ApplyReturnProductAdapter extends BaseAdapter {

    private Context context;
    private List<AbleReturnProductInfoBean> products;
    private ArithmeticView.OnNumberChangedListener listener;

    public ApplyReturnProductAdapter(Context context, List<AbleReturnProductInfoBean> products, ArithmeticView.OnNumberChangedListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return products == null ? 0 : products.size();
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
        return products.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an item's id changes when items before it are inserted or
        // removed.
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
        ProductViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. The holder is kept in the view
        // tag so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_my_apply_return_product_item, null);
            viewHolder = new ProductViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }
        // Binding runs for both fresh and recycled rows, so every field must be set on each call.
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, ProductViewHolder viewHolder) {
        // The count gets an X prefix; for example, needAmount 3 shows "X3".
        viewHolder.numText.setText("X" + products.get(position).needAmount);
        viewHolder.nameText.setText(products.get(position).productName);
        viewHolder.priceText.setText(products.get(position).price);
        viewHolder.productImage.setImageURI(products.get(position).pic);
        // Both branches set visibility so a recycled row never keeps the previous row's counter
        // state. With needAmount 0 or below there is nothing to pick, so the counter is hidden.
        if (products.get(position).needAmount > 0) {
            viewHolder.arithmeticView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arithmeticView.setVisibility(View.GONE);
        }
        // The counter range runs from 0 to needAmount; for needAmount 1 the range is 0..1.
        viewHolder.arithmeticView.setMinNum(0);
        viewHolder.arithmeticView.setMaxNum(products.get(position).needAmount);
        // Add is enabled only when needAmount is above 1. Both branches set it, for the same
        // recycling reason as visibility.
        if (products.get(position).needAmount > 1) {
            viewHolder.arithmeticView.setAddEnabled(true);
        } else {
            viewHolder.arithmeticView.setAddEnabled(false);
        }
        // The row position is passed to the counter because the listener is shared by every row.
        viewHolder.arithmeticView.setWhich(position);
        viewHolder.arithmeticView.setOnNumberChangedListener(listener);
    }

    public class ProductViewHolder {
        SimpleDraweeView productImage;
        TextView numText;
        TextView priceText;
        TextView nameText;
        ArithmeticView arithmeticView;

        public ProductViewHolder(View convertView) {
            productImage = (SimpleDraweeView) convertView.findViewById(R.id.product_img);
            numText = (TextView) convertView.findViewById(R.id.product_num);
            priceText = (TextView) convertView.findViewById(R.id.product_price);
            nameText = (TextView) convertView.findViewById(R.id.product_name);
            arithmeticView = (ArithmeticView) convertView.findViewById(R.id.arithmeticView);
        }
    }

}
