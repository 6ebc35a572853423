/*
 * Shows a list in which each row displays one product's image, with no click handling in this
 * adapter. Rows are recycled through the holder kept in each view's tag, and setmProductBeans
 * replaces the list without notifying observers.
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

import java.util.List;

public class MainPageListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * When the list is not empty, setHolder reassigns this field to the entry at the current
     * position before the image is requested.
     */
    private ProductInfoBean mProductBean;
    private List<ProductInfoBean> mProductBeans;
    private ImageLoader imageLoader;

    public MainPageListAdapter(Context context, List<ProductInfoBean> mBeans) {
        mContext = context;
        this.mProductBeans = mBeans;
        imageLoader = ImageLoader.getInstance();
    }

    @SuppressWarnings("deprecation")
    private void setHolder(int position, ViewHolder holder) {
        if (mProductBeans != null && mProductBeans.size() > 0) {
            mProductBean = mProductBeans.get(position);
        }

        imageLoader.displayImage(mProductBean.imgUrl, holder.img);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view requests no rows from getView.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates only when no view is offered for reuse and keeps the holder in the tag.
            convertView = View.inflate(mContext, R.layout.ewj_main_page_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);

        return convertView;
    }

    public void setmProductBeans(List<ProductInfoBean> mBeans) {
        this.mProductBeans = mBeans;
    }

    public class ViewHolder {
        LinearLayout backLayout;
        ImageView img;

        public ViewHolder(View view) {

            backLayout = (LinearLayout) view.findViewById(R.id.ewj_main_page_list_item_layout);
            img = (ImageView) view.findViewById(R.id.ewj_main_page_list_item_img);
        }
    }
}
