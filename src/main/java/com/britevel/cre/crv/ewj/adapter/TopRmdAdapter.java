/*
 * Shows pinned recommended goods in a RecyclerView. Each card has a name, an optional selling
 * point, the member price, the market price struck through when higher, a channel badge, a
 * sold-out mark and a country or selection tag. updateData sets both display flags and copies the
 * goods into the adapter's own list before refreshing. onBindViewHolder fills each card from that
 * list and the flags. A tap anywhere on a card is forwarded with its position to the
 * OnTopRmdItemClickListener held by the holder.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶商品推荐
 */

public class TopRmdAdapter extends RecyclerView.Adapter<TopRmdAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until the first updateData; getItemCount then reports zero, so onBindViewHolder never
     * reads it while null.
     */
    private List<GoodsBean> goods;

    //标识是否需要显示商品频道
    private boolean showChannel = false;
    //标识是否显示国家标记
    private boolean showCountryTag = false;

    /**
     * Copied into each holder when it is created, so it must be set before the list first lays out
     * its cards.
     */
    OnTopRmdItemClickListener itemClickListener;


    public TopRmdAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<GoodsBean> templists, boolean isEnjoyActivity, boolean isCountryActivity) {
        // The flags apply to every card on the next bind, not only to the new goods, because
        // notifyDataSetChanged rebinds all of them.
        this.showChannel = isEnjoyActivity;
        this.showCountryTag = isCountryActivity;
        // The list is refilled with copied contents, so the caller's list is never held; a null
        // argument leaves it empty.
        if (goods != null) {
            goods.clear();
        } else {
            goods = new ArrayList<GoodsBean>();
        }
        if (templists != null) {
            goods.addAll(templists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_rmd_list, viewGroup, false);
        ViewHolder holder = new ViewHolder(v, viewType, itemClickListener);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        GoodsBean goodsBean = goods.get(pos);
        holder.proNameText.setText(goodsBean.getName());
        // The selling-point line collapses when it is null or empty, so a reused card shows no old
        // text.
        if (TextUtils.isEmpty(goodsBean.getSellingPoint())) {
            holder.proDescText.setVisibility(View.GONE);
        } else {
            holder.proDescText.setText(goodsBean.getSellingPoint());
            holder.proDescText.setVisibility(View.VISIBLE);
        }
        holder.priceText.setText("¥" + goodsBean.getMemberPrice());
        try {
            // Shown only when both prices parse and the market price is higher; market "99" over
            // member "79" shows "¥99" struck through. A null or non-numeric price throws, and the
            // catch hides the field.
            if (Double.parseDouble(goodsBean.getMarketPrice()) > Double.parseDouble(goodsBean.getMemberPrice())) {
                holder.marketPriceText.setText("¥" + goodsBean.getMarketPrice());
                holder.marketPriceText.setVisibility(View.VISIBLE);
                //中划线
                holder.marketPriceText.getPaint().setFlags(holder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.marketPriceText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.marketPriceText.setVisibility(View.GONE);
        }
        // The channel badge below needs showChannel and prefers the enjoy-city image over the
        // global one.
        holder.productImage.setImageURI(goodsBean.getImgUrl());
        //优先显示 city频道
        if (!TextUtils.isEmpty(goodsBean.getChannel_enjoycity()) && showChannel) {
            holder.channelTag.setImageURI(goodsBean.getChannel_enjoycity());
            holder.channelTag.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(goodsBean.getChannel_global()) && showChannel) {//国际仓单独处理
            holder.channelTag.setImageURI(goodsBean.getChannel_global());
            holder.channelTag.setVisibility(View.VISIBLE);
        } else {
            holder.channelTag.setVisibility(View.GONE);
        }
        // A zero or negative sellable count shows the sold-out mark.
        if (goodsBean.getSellableCount() <= 0) {
            holder.sellOutImage.setVisibility(View.VISIBLE);
        } else {
            holder.sellOutImage.setVisibility(View.GONE);
        }
        //显示国家标记
        if (showCountryTag) {
            holder.countryTagLayout.setVisibility(View.VISIBLE);
            // Only the exact string "true" counts as cross-border. The text is "country|bonded",
            // for example "Japan|Bonded", and missing parts are simply left out, leaving a
            // trailing "|" when only the country is set.
            if ("true".equals(goodsBean.getIsCross())) {//跨境仓显示国旗
                if (!TextUtils.isEmpty(goodsBean.getFlagUrl())) {
                    holder.countryFlag.setImageURI(goodsBean.getFlagUrl());
                } else {
                    holder.countryFlag.setImageURI((String) null);
                }
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(goodsBean.getCountryName())) {
                    sb.append(goodsBean.getCountryName()).append("|");
                }
                if (!TextUtils.isEmpty(goodsBean.getBonded())) {
                    sb.append(goodsBean.getBonded());
                }
                holder.tagDesc.setText(sb.toString());
            } else {//精选仓显示LOGO
                // For non-cross goods the tag stays visible only if channels are shown too; its
                // image and text are filled in either way.
                if (!showChannel) {//不显示频道时隐藏国家标记
                    holder.countryTagLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goodsBean.getChannel_jx())) {
                    holder.countryFlag.setImageURI(goodsBean.getChannel_jx());
                } else {
                    holder.countryFlag.setImageURI((String) null);
                }
                holder.tagDesc.setText("万家精选");
            }
        } else {
            holder.countryTagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public void setOnItemClickListener(OnTopRmdItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView productImage;
        private ImageView sellOutImage; //售罄标志
        private SimpleDraweeView countryFlag; //跨境标示
        private TextView tagDesc;
        private TextView proNameText;
        private TextView proDescText;
        private TextView priceText;
        private TextView marketPriceText;
        private SimpleDraweeView channelTag;
        private RelativeLayout countryTagLayout;

        OnTopRmdItemClickListener itemClickListener;

        public ViewHolder(View view, int type, OnTopRmdItemClickListener listener) {
            super(view);
            productImage = (SimpleDraweeView) view.findViewById(R.id.imgProduct);
            sellOutImage = (ImageView) view.findViewById(R.id.imgSellOut);
            countryFlag = (SimpleDraweeView) view.findViewById(R.id.imgCountryTag);
            tagDesc = (TextView) view.findViewById(R.id.tvTagDesc);
            proNameText = (TextView) view.findViewById(R.id.tvProName);
            proDescText = (TextView) view.findViewById(R.id.tvProDesc);
            priceText = (TextView) view.findViewById(R.id.tvPrice);
            marketPriceText = (TextView) view.findViewById(R.id.tvMarketPrice);
            channelTag = (SimpleDraweeView) view.findViewById(R.id.imgChannelTag);
            countryTagLayout = (RelativeLayout) view.findViewById(R.id.layoutCounrtyTag);

            this.itemClickListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the holder's position is reported; the listener resolves the item from its own
            // data.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface OnTopRmdItemClickListener {
        void onItemClick(View v, int pos);
    }

}
