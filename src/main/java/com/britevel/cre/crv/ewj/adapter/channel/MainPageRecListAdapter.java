/*
 * Lays out recommendation rows in which each row holds up to two products, shown as a left and a
 * right image. Rows cycle through three layouts by position (0, 1, 2, then 0 again). Because
 * getViewTypeCount reports three types, a recycled view always comes from the same layout.
 * setHolder loads the images and wires each image to report its product through the OnClickItem
 * callback. setmProductBeans swaps the whole list of rows.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainPageRecListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The row bound most recently; each setHolder call reassigns it.
     */
    private ArrayList<ProductInfoBean> ItemProductBean;
    /**
     * Each element is one row: its first entry goes on the left and its second on the right, and
     * further entries are not shown.
     */
    private List<ArrayList<ProductInfoBean>> mProductBeans;
    private ImageLoader imageLoader;
    private OnClickItem clickItem;

    /**
     * These layout types are returned by getItemViewType; they must stay within 0 to 2 because the
     * list view indexes its recycle pools by type, below getViewTypeCount.
     */
    private final static int TYPE_1 = 0;
    private final static int TYPE_2 = 1;
    private final static int TYPE_3 = 2;

    public MainPageRecListAdapter(Context context, List<ArrayList<ProductInfoBean>> listPorductBeans, OnClickItem clickItem) {
        mContext = context;
        this.mProductBeans = listPorductBeans;
        this.clickItem = clickItem;
        imageLoader = ImageLoader.getInstance();
    }

    @SuppressWarnings("deprecation")
    private void setHolder(final int position, final ViewHolder holder) {

        // With a null or empty list, nothing is bound.
        if (mProductBeans != null && mProductBeans.size() > 0) {
            ItemProductBean = mProductBeans.get(position);

            // The left image loads only when the row has at least one product.
            if (ItemProductBean.size() > 0) {
                imageLoader.displayImage(ItemProductBean.get(0).imgUrl, holder.imgLeft);
            }
            if (ItemProductBean.size() > 1) {
                imageLoader.displayImage(ItemProductBean.get(1).imgUrl, holder.imgRight);
            } else {
                imageLoader.cancelDisplayTask(holder.imgRight);
                holder.imgRight.setImageDrawable(null);
            }

            // Each listener re-reads the row at click time and checks its size, so a tap on an
            // empty slot does nothing. For a one-product row, a click on the right image is
            // ignored because a size of 1 is not above 1.
            holder.imgLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mProductBeans.get(position) != null && mProductBeans.get(position).size() > 0) {
                        clickItem.onClick(mProductBeans.get(position).get(0));
                    }
                }
            });

            holder.imgRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mProductBeans.get(position) != null && mProductBeans.get(position).size() > 1) {
                        clickItem.onClick(mProductBeans.get(position).get(1));
                    }
                }
            });
        }
    }

    @Override
    public int getCount() {
        return mProductBeans == null ? 0 : mProductBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type cycles with the position: position 4 gives 4 % 3 = 1, the second layout.
        return position % 3;
    }

    // One recycle pool per layout variant so rows are not reused across layouts
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks a layout only when inflating; a reused view already matches because it
        // comes from that type's pool.
        int itmeType = getItemViewType(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            switch (itmeType) {
            case TYPE_1:
                convertView = View.inflate(mContext, R.layout.ewj_main_page_recom_list_item, null);
                break;
            case TYPE_2:
                convertView = View.inflate(mContext, R.layout.ewj_main_page_recom_list_item2, null);
                break;
            case TYPE_3:
                convertView = View.inflate(mContext, R.layout.ewj_main_page_recom_list_item3, null);
                break;
            default:
                break;
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);

        return convertView;
    }

    public void setmProductBeans(List<ArrayList<ProductInfoBean>> mBeans) {
        this.mProductBeans = mBeans;
    }

    /**
     * Receives the product behind the tapped image.
     */
    public interface OnClickItem {
        void onClick(ProductInfoBean productInfoBean);
    }

    public class ViewHolder {
        LinearLayout backLayout;
        ImageView imgLeft;
        ImageView imgRight;

        public ViewHolder(View view) {
            backLayout = (LinearLayout) view.findViewById(R.id.list_item_layout);
            imgLeft = (ImageView) view.findViewById(R.id.item_img_left);
            imgRight = (ImageView) view.findViewById(R.id.item_img_right);
        }
    }

}
