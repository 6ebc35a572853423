/*
 * Fills a list with one row per ShopBean, showing the shop name and address. Rows reuse inflated
 * views through a ShopLbsViewHolder kept in the view tag. Tapping a row's "go in" label opens
 * EwjSendActivity with the shop's name and id, then finishes the hosting screen. For that reason
 * mContext must be an Activity.
 */
package com.britevel.cre.crv.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.shop.activity.ScanAddCartActivity;
import com.britevel.cre.crv.shop.bean.ShopBean;

import java.util.List;

public class ShopLbsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopBean> mShopBeans;
    /**
     * Holds the bean bound most recently; each setHolder call overwrites it before using it.
     */
    private ShopBean mShopBean;

    public ShopLbsAdapter(Context mContext, List<ShopBean> mShopBeans) {
        this.mContext = mContext;
        this.mShopBeans = mShopBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mShopBeans == null ? 0 : mShopBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopLbsViewHolder holder;
        // The holder is created once per inflated view; recycled views fetch it from the tag and
        // skip findViewById.
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_location_search_list_item, null);
            holder = new ShopLbsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopLbsViewHolder)convertView.getTag();
        }
        setHolder(position, holder);
        return convertView;
    }

    private void setHolder(final int position, ShopLbsViewHolder holder) {

        if(mShopBeans != null && mShopBeans.size() > 0) {
            mShopBean = mShopBeans.get(position);
        }
        holder.shopName.setText(mShopBean.name_cn);
        holder.shopAddress.setText(mShopBean.address);

        // A fresh listener is set on every bind and captures this position, so a recycled row
        // opens the shop it currently shows.
        holder.goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goInShopCatalog(position);
            }
        });
    }

    /**
     * Replaces the list reference; the adapter does not refresh the list view itself.
     */
    public void setmShopBeans(List<ShopBean> mShopBeans) {
        this.mShopBeans = mShopBeans;
    }

    private void goInShopCatalog(int position) {
        if(mShopBeans != null && mShopBeans.size() > 0) {
            ShopBean shopBean = mShopBeans.get(position);
            Intent intent = new Intent(mContext, EwjSendActivity.class);
            // Passes name_cn and id under the extras "shop_name" and "shop_id".
            intent.putExtra("shop_name", shopBean.name_cn);
            intent.putExtra("shop_id", shopBean.id);
            EwjLogUtils.d("go into shop:" + shopBean.name_cn + " [ " + shopBean.id + " ] ");
            // The activity is started and then the host is finished, so the host leaves the back
            // stack; a non-Activity context fails the cast with ClassCastException.
            mContext.startActivity(intent);
            ((Activity)mContext).finish();
        }
    }

    /**
     * Same lookup and extras as goInShopCatalog, but opens ScanAddCartActivity and keeps the
     * current screen open.
     */
    private void goInShopScan(int position) {
        if(mShopBeans != null && mShopBeans.size() > 0) {
            ShopBean shopBean = mShopBeans.get(position);
            Intent intent = new Intent(mContext, ScanAddCartActivity.class);
            intent.putExtra("shop_name", shopBean.name_cn);
            intent.putExtra("shop_id", shopBean.id);
            EwjLogUtils.d("go into shop:" + shopBean.name_cn + " [ " + shopBean.id + " ] ");
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches the three TextViews of one row; goShop is the label that takes the click.
     */
    public class ShopLbsViewHolder {
        TextView shopName, shopAddress, goShop;
        public ShopLbsViewHolder(View view) {
            shopName = (TextView)view.findViewById(R.id.shop_name);
            shopAddress = (TextView)view.findViewById(R.id.shop_address);
            goShop = (TextView)view.findViewById(R.id.shop_go_in);
        }

    }
}
