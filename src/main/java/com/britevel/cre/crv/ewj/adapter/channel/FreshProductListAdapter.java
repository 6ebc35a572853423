/*
 * Supplies cells that show a product's image, name and member price, plus an add-to-cart button
 * when a click callback was given. getView inflates a cell only when none is offered for reuse and
 * keeps its child views in a ViewHolder stored as the view's tag. setHolder then fills that holder
 * from the list entry at the given position. setDatas only swaps the list; nothing here notifies
 * observers, so the display changes only when notifyDataSetChanged is called elsewhere.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.EwjMainGridViewAdapter;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FreshProductListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the product of the most recently bound cell and is overwritten on every setHolder
     * call.
     */
    private ProductInfoBean mProductInfoBean;
    private List<ProductInfoBean> mProductBeans;
    /**
     * Optional callback; when it is null, the add-to-cart button is hidden in every cell.
     */
    private EwjMainGridViewAdapter.OnClickItem onClickItem;
    private ImageLoader imageLoader;

    public FreshProductListAdapter(Context context, List<ProductInfoBean> list, EwjMainGridViewAdapter.OnClickItem onClick) {
        mContext = context;
        this.mProductBeans = list;
        this.onClickItem = onClick;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Binds one product to a possibly recycled holder; a null or empty list leaves the holder
     * untouched.
     */
    private void setHolder(final int position, final ViewHolder holder) {
        if (mProductBeans != null && mProductBeans.size() > 0) {
            mProductInfoBean = mProductBeans.get(position);
            imageLoader.displayImage(mProductInfoBean.imgUrl, holder.productPic);
            holder.productName.setText(mProductInfoBean.name);
            // An empty member price shows a fixed placeholder text instead of a blank label;
            // otherwise the price string is shown as it is.
            if (StringUtils.isEmpty(mProductInfoBean.memberPrice)) {
                holder.productPrice.setText("暂无价格");
            } else {
                holder.productPrice.setText(String.valueOf(mProductInfoBean.memberPrice));
            }
            // Visibility is written in both branches so a recycled cell never keeps the state of
            // an earlier binding.
            if (onClickItem != null) {
                holder.addCart.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind and captures this call's position; it
                // reads the list at click time, so after setDatas the click resolves against the
                // new list at the same index.
                holder.addCart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onClickItem != null) {
                            onClickItem.onClick(mProductBeans.get(position));
                        }

                    }
                });
            } else {
                holder.addCart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the adapter can be built before data arrives.
        return mProductBeans == null ? 0 : mProductBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard; positions must be below getCount.
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no view to recycle; the holder goes into the tag so later
        // reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ewj_product_grid_jrbb_simple_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);

        return convertView;
    }

    public void setDatas(List<ProductInfoBean> list) {
        this.mProductBeans = list;
    }

    public class ViewHolder {
        ImageView productPic;
        TextView productName;
        TextView productPrice;
        TextView addCart;

        public ViewHolder(View view) {
            productPic = (ImageView) view.findViewById(R.id.product_pic);
            productName = (TextView) view.findViewById(R.id.product_name);
            productPrice = (TextView) view.findViewById(R.id.product_price);
            addCart = (TextView) view.findViewById(R.id.product_add_to_cart);
        }
    }
}
