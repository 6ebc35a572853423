/*
 * Binds a list of product beans to grid cells, picking one of two cell layouts and one of two
 * binding paths from the type given at construction. getView inflates a cell only when no recycled
 * view is offered, caches its views in an EwjGridViewHolder stored as the view tag, and then
 * setHolder fills it for the row. Type TG fills a countdown view from the bean's start or
 * remaining time and shows a struck-through market price. Every other type shows the description
 * and member price, and WJS also shows an add-to-cart button that hands the row's bean to the
 * OnClickItem listener.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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
 * @Description: 商品 GridView 对应的adapter
 */
@SuppressLint("NewApi")
public class EwjGridViewAdapter extends BaseAdapter {

    /**
     * Accepted values of the type argument: TG takes the countdown branch of setHolder and the
     * rushing layout, JRBB and WJS take the jrbb_2 layout, and only WJS shows the add-to-cart
     * button.
     */
    public static final int TG = 2;

    // 精热特
    public static final int JRBB = 3;
    public static final int WJS = 4;

    private List<ProductInfoBean> mProductBeans;

    private Context mContext;

    private ImageLoader imageLoader;

    /**
     * Overwritten with the current row's bean on every setHolder call, so it only ever holds the
     * last bound row; the click listener reads the list by position instead.
     */
    private ProductInfoBean mProductInfoBean;

    private OnClickItem onClickItem;

    /**
     * Set once in the constructor and never changed, so every recycled view handed back to getView
     * already has the layout that matches this type.
     */
    private int mType;

    /**
     * Handed to each row's countdown view in the TG branch.
     */
    private TimeDownView.TimeFinishCallback callback;

    public interface OnClickItem {
        void onClick(ProductInfoBean mProductInfoBean);
    }

    /**
     * 需要展示的类型， TG 团购  JRBB 精热特   WJS 万聚社
     */
    public EwjGridViewAdapter(Context mContext, List<ProductInfoBean> mProductBeans, int type,
            OnClickItem onClickItem, TimeDownView.TimeFinishCallback callback) {
        super();
        this.mContext = mContext;
        this.mProductBeans = mProductBeans;
        this.mType = type;
        this.onClickItem = onClickItem;
        this.callback = callback;
        imageLoader = ImageLoader.getInstance();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        EwjGridViewHolder mEwjGridViewHolder = null;
        // A recycled view brings its holder in its tag, so inflation and the findViewById lookups
        // run once per cell view rather than once per bind.
        if (convertView == null) {
            // Any type other than JRBB or WJS, including TG, gets the rushing layout.
            if (mType == JRBB || mType == WJS) {
                convertView = View.inflate(mContext, R.layout.ewj_product_grid_jrbb_2_item, null);
            } else {
                convertView = View.inflate(mContext, R.layout.ewj_product_grid_rushing_item, null);
            }
            mEwjGridViewHolder = new EwjGridViewHolder(convertView);
            convertView.setTag(mEwjGridViewHolder);
        } else {
            mEwjGridViewHolder = (EwjGridViewHolder) convertView.getTag();
        }
        setHolder(position, mEwjGridViewHolder);
        return convertView;
    }

    private void setHolder(final int position, EwjGridViewHolder mEwjGridViewHolder) {
        if (mProductBeans != null && mProductBeans.size() > 0) {
            mProductInfoBean = mProductBeans.get(position);
            imageLoader.displayImage(mProductInfoBean.imgUrl, mEwjGridViewHolder.productPic);
            mEwjGridViewHolder.productName.setText(mProductInfoBean.name);

            if (mType == TG) {

                // When unSetChange is true the whole countdown set-up is skipped, and only the
                // image, name and prices are bound.
                if (!mProductInfoBean.unSetChange) {
                    long leftTime = 0;

                    // 先查询开始时间，若有，说明未开始，
                    if (!StringUtils.isEmpty(mProductInfoBean.startTime)
                            && !TextUtils.equals("null", mProductInfoBean.startTime)) {
                        try {
                            leftTime = Long.parseLong(mProductInfoBean.startTime);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }


                    // A positive start time takes priority over the remaining time. For example,
                    // startTime "3600" gives leftTime 3600, the begin tag and type 1. If startTime
                    // is empty, "null" or not a number, leftTime stays 0 and remainingTime is
                    // tried instead.
                    if (leftTime > 0) {
                        mEwjGridViewHolder.timeLeft.setTimeTag(R.string.ewj_main_active_begin);
                        mEwjGridViewHolder.timeLeft.setType(1);
                    } else {
                        if (!StringUtils.isEmpty(mProductInfoBean.remainingTime)
                                && !TextUtils.equals("null", mProductInfoBean.remainingTime)) {
                            try {
                                leftTime = Long.parseLong(mProductInfoBean.remainingTime);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Example: remainingTime "120" gives the running tag, type 2 and the row
                        // position. When neither string parses to a positive number, the end tag
                        // is shown and setTime receives whatever is left in leftTime, which is 0
                        // when both strings were empty.
                        if (leftTime > 0) {
                            mEwjGridViewHolder.timeLeft.setTimeTag(R.string.ewj_main_active_running);
                            mEwjGridViewHolder.timeLeft.setType(2);
                            mEwjGridViewHolder.timeLeft.setWhich(position);
                        } else {
                            mEwjGridViewHolder.timeLeft.setTimeTag(R.string.ewj_main_active_end);
                        }
                    }

                    mEwjGridViewHolder.timeLeft.setTime(leftTime);
                    mEwjGridViewHolder.timeLeft.setCallback(callback);
                    // The isRun flag lives on the view, so a recycled countdown view that is
                    // already running gets the new time and callback, but run() is not called a
                    // second time.
                    if (!mEwjGridViewHolder.timeLeft.isRun()) {
                        mEwjGridViewHolder.timeLeft.setRun(true);
                        mEwjGridViewHolder.timeLeft.run();
                    }
                }

                // 市场价
                if (!StringUtils.isEmpty(mProductInfoBean.marketPrice)) {
                    // Strike-through is added to the existing paint flags. The paint
                    // belongs to the view, so the flag stays when the view is reused. When
                    // marketPrice is empty, the old text is cleared.
                    mEwjGridViewHolder.marketPrice.getPaint().setFlags(
                            mEwjGridViewHolder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mEwjGridViewHolder.marketPrice.setText(mProductInfoBean.marketPrice);
                } else {
                    mEwjGridViewHolder.marketPrice.setText("");
                }

                // 活动价
                if (StringUtils.isEmpty(mProductInfoBean.memberPrice)) {
                    mEwjGridViewHolder.productPrice.setText("暂无价格");
                } else {
                    mEwjGridViewHolder.productPrice
                            .setText(String.valueOf(mProductInfoBean.memberPrice));
                }
                // 精热特
            } else {
                // Non-TG rows show the description and only the member price; the price caption
                // and the market-price label and number are hidden.
                mEwjGridViewHolder.productSellPoi.setText(mProductInfoBean.description);
                mEwjGridViewHolder.productPriceText.setVisibility(View.GONE);
                mEwjGridViewHolder.marketPriceTextView.setVisibility(View.GONE);
                mEwjGridViewHolder.marketPrice.setVisibility(View.GONE);
                // addCart is null when the inflated layout has no product_add_to_cart view, hence
                // the null checks. Non-WJS rows hide the button so that a recycled view does not
                // keep it visible.
                if (mType == WJS && mEwjGridViewHolder.addCart != null) {
                    mEwjGridViewHolder.addCart.setVisibility(View.VISIBLE);
                    mEwjGridViewHolder.addCart.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (onClickItem != null) {
                                // The position is captured when the row is bound, and the bean is
                                // read from the list at click time.
                                onClickItem.onClick(mProductBeans.get(position));
                            }
                        }
                    });
                } else if (mEwjGridViewHolder.addCart != null) {
                    mEwjGridViewHolder.addCart.setVisibility(View.GONE);
                }

                // 活动价
                if (StringUtils.isEmpty(mProductInfoBean.memberPrice)) {
                    mEwjGridViewHolder.productPrice.setText("暂无价格");
                } else {
                    mEwjGridViewHolder.productPrice
                            .setText(String.valueOf(mProductInfoBean.memberPrice));
                }

            }
        }
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged for the grid to
     * show the new rows.
     */
    public void setmProductBeans(List<ProductInfoBean> mProductBeans) {
        this.mProductBeans = mProductBeans;
    }

    /**
     * Holds the views of one cell. Both layouts use this class, and any id absent from the
     * inflated layout leaves its field null.
     */
    public class EwjGridViewHolder {

        ImageView productPic;
        TextView productName;
        TextView productSellPoi;
        TextView productPriceText;
        TextView productPrice;

        TextView marketPriceTextView;
        TextView marketPrice;
        TimeDownView timeLeft;

        TextView addCart;

        public EwjGridViewHolder(View view) {
            productPic = (ImageView) view.findViewById(R.id.product_pic);
            productName = (TextView) view.findViewById(R.id.product_name);
            productSellPoi = (TextView) view.findViewById(R.id.product_sell_point);

            // 活动价 价格文字
            productPriceText = (TextView) view.findViewById(R.id.product_price_text);

            // 活动 价格数字
            productPrice = (TextView) view.findViewById(R.id.product_price);

            // 市场价文字
            marketPriceTextView = (TextView) view.findViewById(R.id.product_market_price_text);
            // 市场价格数字
            marketPrice = (TextView) view.findViewById(R.id.product_market_price);

            timeLeft = (TimeDownView) view.findViewById(R.id.ewj_main_tg_left_time);

            addCart = (TextView) view.findViewById(R.id.product_add_to_cart);
        }
    }
}
