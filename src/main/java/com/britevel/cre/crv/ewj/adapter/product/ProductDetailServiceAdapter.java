/*
 * Shows a product's service badges in a list, picking icon-name and label string arrays by channel
 * type in the constructor. getCount gives the icon array's length, and getView inflates or reuses
 * a row before setHolder binds that position's icon and text. For the KJJP channel only icons are
 * loaded, bound into the second image view.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.Enums;

public class ProductDetailServiceAdapter extends BaseAdapter {
    private        Context  mContext;
    private        String[] itemTags;
    /**
     * Labels matched by index to itemTags; never loaded for the KJJP channel.
     */
    private        String[] itemTextTags;
    private        String   channelType;

    public ProductDetailServiceAdapter(Context context, String channelType) {
        mContext = context;
        this.channelType = channelType;
        // Any other channel value, null included, falls through to the BDSH arrays.
        if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
            itemTextTags = mContext.getResources().getStringArray(R.array.ewj_product_wjs_service_text);
            itemTags = mContext.getResources().getStringArray(R.array.ewj_product_wjs_service_iv_name);
        } else if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
            itemTags = mContext.getResources().getStringArray(R.array.ewj_product_kjjp_service_iv_name);
        } else {
            itemTextTags = mContext.getResources().getStringArray(R.array.ewj_product_bdsh_service_text);
            itemTags = mContext.getResources().getStringArray(R.array.ewj_product_bdsh_service_iv_name);
        }
    }

    private void setHolder(int position, OrderViewHolder holder) {
        if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
            // getIdentifier turns the stored name into a drawable id at runtime, looked up in this
            // app's package.
            holder.image2.setImageResource(mContext.getResources().getIdentifier(itemTags[position], "drawable", mContext.getPackageName()));
        } else {
            holder.image.setImageResource(mContext.getResources().getIdentifier(itemTags[position], "drawable", mContext.getPackageName()));
            holder.text.setText(itemTextTags[position]);
        }
    }

    public int getCount() {
        // Counts icons, not labels, so for non-KJJP channels the text array must be at least as
        // long as itemTags.
        return itemTags == null ? 0 : itemTags.length;
    }

    public Object getItem(int position) {
        return itemTags[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parentView) {
        OrderViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses that tag,
        // so the child lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ewj_product_detail_service_item, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        setHolder(position, holder);

        return convertView;
    }

    /**
     * Holds one row's three child views; all three are looked up whatever the channel.
     */
    public class OrderViewHolder {
        TextView  text;
        ImageView image;
        ImageView image2;

        public OrderViewHolder(View view) {
            this.text = (TextView) view.findViewById(R.id.service_text);
            this.image = (ImageView) view.findViewById(R.id.service_image);
            this.image2 = (ImageView) view.findViewById(R.id.service_image2);
        }
    }
}
