/*
 * ListView adapter for shop search results. Item views are recycled through ShopViewHolder, and
 * each row binds a shop's name and address. A row's go button starts EwjSendActivity with that
 * shop's name and id and then finishes the hosting screen, so the context must be an Activity.
 * setmShopBeans swaps in the caller's list by reference, and the caller must call
 * notifyDataSetChanged afterwards.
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
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.shop.bean.ShopBean;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    /**
     * Overwritten on every bind, so it holds whichever row was bound last, not a user selection.
     */
    private ShopBean selectedShop;//当前操作的门店
    private Context context;

    private List<ShopBean> shopBeans;//查找门店列表


    public ShopListAdapter(Context context,List<ShopBean> shopBeans) {
        this.context = context;
        this.shopBeans = shopBeans;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return shopBeans == null ? 0 : shopBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shopBeans.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShopViewHolder viewHolder = null;
        // A new view is inflated only when there is none to recycle; recycled views bring their
        // holder along as the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.shop_location_search_list_item, null);
            viewHolder = new ShopViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder) view.getTag();
        }
        bindView(position, viewHolder);

        return view;
    }

    private void bindView(final int position, ShopViewHolder viewHolder){
        // With an empty or null list, selectedShop keeps its previous value; getView is only
        // called when getCount is above zero.
        if (shopBeans != null && shopBeans.size()>0) {
            selectedShop  = shopBeans.get(position);
        }

        viewHolder.nameView.setText(selectedShop.name_cn);
        viewHolder.addressView.setText(selectedShop.address);

        viewHolder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position is captured per bind, so a recycled row's button opens the
                // shop it currently shows.
                openShop(position);
            }
        });
    }

    private void openShop(int position){
        // The list is looked up again at click time, so a list swapped in by setmShopBeans is the
        // one used.
        if (shopBeans != null && shopBeans.size()>0) {
            ShopBean shopBean  = shopBeans.get(position);
            Intent intent = new Intent(context,EwjSendActivity.class);
            intent.putExtra("shop_name", shopBean.name_cn);
            intent.putExtra("shop_id", shopBean.id);
            LogUtils.d("go into shop:"+shopBean.name_cn + " [ " + shopBean.id + " ] ");
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the list show up here
     * after notifyDataSetChanged.
     */
    public void setmShopBeans(List<ShopBean> mShopBeans) {
        this.shopBeans = mShopBeans;
    }

    public class ShopViewHolder {
        TextView nameView;
        TextView addressView;
        TextView goButton;

        public ShopViewHolder(View itemView){
            nameView = (TextView) itemView.findViewById(R.id.shop_name);
            addressView = (TextView) itemView.findViewById(R.id.shop_address);
            goButton = (TextView) itemView.findViewById(R.id.shop_go_in);
        }
    }
}
