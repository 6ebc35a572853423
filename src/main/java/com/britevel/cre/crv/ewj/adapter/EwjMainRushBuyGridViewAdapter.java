/*
 * Fills the home-page flash-sale grid, where each cell shows a product's image, name, price and a
 * TimeDownView countdown. setHolder chooses the countdown from the bean's strings. A positive
 * startTime counts down to the start; otherwise a positive remainingTime counts down to the end,
 * and anything else shows the ended tag. Each timer gets the shared TimeFinishCallback from the
 * constructor and is started only when it is not already running. Beans with unSetChange set leave
 * the timer untouched.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.ui.TimeDownView;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 名称：   首页 抢购商品适配
 */
@SuppressLint("NewApi")
public class EwjMainRushBuyGridViewAdapter extends BaseAdapter  {

    private Context mContext;
    private List<ProductInfoBean> mProductBeans;
    private ProductInfoBean mProductInfoBean;
    private ImageLoader imageLoader;
    /**
     * Handed to every cell's TimeDownView, so one callback receives finish events from all cells.
     */
    private TimeDownView.TimeFinishCallback callback;

    public EwjMainRushBuyGridViewAdapter(Context ctx, List<ProductInfoBean> eProductBeans, TimeDownView.TimeFinishCallback callback) {
        this.mContext = ctx;
        mProductBeans = eProductBeans;
        this.callback = callback;
        imageLoader = ImageLoader.getInstance();
    }

    private void setHolder(int position, EwjGridViewHolder holder) {

        if (mProductBeans != null && mProductBeans.size() > 0) {
            // mProductInfoBean is overwritten on each bind and only holds the bean currently being
            // bound.
            mProductInfoBean = mProductBeans.get(position);

            imageLoader.displayImage(mProductInfoBean.imgUrl,holder.productPic);
            holder.productName.setText(mProductInfoBean.name);
            if(!mProductInfoBean.unSetChange)
            {
                long time = 0;
                // The literal string "null" is treated the same as an empty value.
                if (!StringUtils.isEmpty(mProductInfoBean.startTime) && !TextUtils.equals("null", mProductInfoBean.startTime)){
                    try
                    {
                        time = Long.parseLong(mProductInfoBean.startTime);
                    } catch (NumberFormatException e) {
                        // A startTime that fails to parse falls back to 0, which leads on to the
                        // remaining-time check.
                        time = 0;
                        e.printStackTrace();
                    }
                }
                // Example: startTime "120" gives type 1 with time 120. A startTime of "0" with a
                // remainingTime of "3600" gives type 2 with time 3600.
                if(time > 0)
                {
                    holder.timeLeft.setTimeTag(R.string.ewj_main_active_begin);
                    holder.timeLeft.setType(1);
                } else {
                    if (!StringUtils.isEmpty(mProductInfoBean.remainingTime) && !TextUtils.equals("null", mProductInfoBean.remainingTime)){
                        try
                        {
                            time = Long.parseLong(mProductInfoBean.remainingTime);
                        } catch (NumberFormatException e) {
                            // Unlike the startTime case, time is not reset here. It keeps the
                            // startTime value, which is at most 0 at this point, so the ended tag
                            // is shown.
                            e.printStackTrace();
                        }
                    }
                    if(time > 0)
                    {
                        holder.timeLeft.setTimeTag(R.string.ewj_main_active_running);
                        holder.timeLeft.setType(2);
                        // Only type 2 timers get the row position through setWhich.
                        holder.timeLeft.setWhich(position);
                    }
                    else
                    {
                        holder.timeLeft.setTimeTag(R.string.ewj_main_active_end);
                    }
                }
                // time is set on every path above, including a value of 0 or below for the ended
                // state.
                holder.timeLeft.setTime(time);
                holder.timeLeft.setCallback(callback);
                // A recycled cell whose timer is already running only receives the new time and
                // callback, so no second run is started.
                if(!holder.timeLeft.isRun())
                {
                    holder.timeLeft.setRun(true);
                    holder.timeLeft.run();
                }
            }
            // An empty memberPrice shows a fixed placeholder text instead of a number.
            if (StringUtils.isEmpty(mProductInfoBean.memberPrice)){
                holder.productPrice.setText("暂无价格");
            } else {
                holder.productPrice.setText(String.valueOf(mProductInfoBean.memberPrice));
            }
        }

    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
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

        EwjGridViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.ewj_main_rushing_item, null);
            holder = new EwjGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EwjGridViewHolder) convertView.getTag();
        }
        setHolder(position, holder);
        return convertView;

    }

    public void setmProductBeans(List<ProductInfoBean> mProductBeans) {
        this.mProductBeans = mProductBeans;
    }

    public class EwjGridViewHolder {

        ImageView productPic;
        TextView productName;
        TextView productPriceText;
        TextView productPrice;
        TimeDownView timeLeft;

        public EwjGridViewHolder(View view) {
            productPic = (ImageView) view
                    .findViewById(R.id.product_pic);
            productName = (TextView) view
                    .findViewById(R.id.product_name);
            productPrice = (TextView) view
                    .findViewById(R.id.product_price);
            timeLeft = (TimeDownView) view.findViewById(R.id.ewj_main_tg_left_time);
        }
    }


}
