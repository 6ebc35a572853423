/*
 * Shows recommended goods in a RecyclerView. Each card has an image, name, member price, a
 * struck-through market price when it is higher, a channel badge, a sold-out mark and a country or
 * selection tag. getItemViewType returns the position and stores it in a field, so each position
 * gets its own view type. onCreateViewHolder reads that field to show the split line and, on the
 * last item, the more button. onBindViewHolder then fills the card from the GoodsBean and the two
 * flags given to the constructor. Taps on the card body and on the more button go to the
 * OnRmdItemClickListener the holder received when it was created.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 推荐商品适配器
 */

public class RmdGoodItemAdapter extends RecyclerView.Adapter<RmdGoodItemAdapter.ViewHolder> {

    private Context context;
    private List<GoodsBean> goods;
    /**
     * Last position passed to getItemViewType; onCreateViewHolder relies on RecyclerView asking
     * for the view type just before it creates a holder of that type.
     */
    private int position;

    //标识是否需要显示商品频道
    private boolean showChannel = false;
    //标识是否显示国家标记
    private boolean showCountryTag = false;

    /**
     * Copied into each holder at creation, so a listener set later reaches only holders created
     * after it.
     */
    OnRmdItemClickListener itemClickListener;


    public RmdGoodItemAdapter(final Context context, final List<GoodsBean> goods, boolean showChannel, boolean showCountryTag) {
        this.context = context;
        this.goods = goods;
        this.showChannel = showChannel;
        this.showCountryTag = showCountryTag;
        // setData assigns the same context and list again; the list is kept rather than copied, so
        // changes to the caller's list appear after a notify.
        setData(context, goods);
    }

    private void setData(final Context context, final List<GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    // 以位置作为类型，供 onCreateViewHolder 判断是否为最后一项
    @Override
    public int getItemViewType(int pos) {
        // Because every position has its own view type, a holder is reused only for that same
        // position. The split line and more-button visibility set once in onCreateViewHolder
        // therefore stay correct.
        this.position = pos;
        return this.position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rmd_goods_item_list, viewGroup, false);
        ViewHolder holder = new ViewHolder(v, viewType, itemClickListener);
        // Every position inside the list shows the split line, and only position goods.size() - 1
        // also shows the more button; with 5 goods that is position 4. The else branch applies
        // only to a position at or past the end of the list.
        if (position < goods.size()) {
            holder.splitLine.setVisibility(View.VISIBLE);
            if (position == goods.size() - 1) {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.splitLine.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        }
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        final GoodsBean goodsBean = goods.get(pos);
        holder.nameText.setText(goodsBean.getName());
        // The member price is shown exactly as given, prefixed with ¥ and not formatted.
        holder.priceText.setText("¥" + goodsBean.getMemberPrice());
        try {
            // The market price appears only when both prices parse and the market price is higher;
            // market "59.9" over member "39.9" shows "¥59.9" struck through. An equal or lower
            // price hides it, and so does a null or non-numeric price, whose exception is caught
            // below.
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
        // The channel badge below needs showChannel; when both images are set, the enjoy-city one
        // wins over the global one.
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
        // A zero or negative sellable count marks the item as sold out.
        if (goodsBean.getSellableCount() <= 0) {
            holder.sellOutImage.setVisibility(View.VISIBLE);
        } else {
            holder.sellOutImage.setVisibility(View.GONE);
        }
        //显示国家标记
        if (showCountryTag) {
            // The tag layout is made visible first, and the non-cross branch may hide it again.
            holder.countryTagLayout.setVisibility(View.VISIBLE);
            // Only the exact string "true" counts as cross-border. A missing flag is cleared with
            // a null URI so a reused card shows no old flag. The text joins country and bonded as
            // "country|bonded", for example "Japan|Bonded"; with only a country it ends in "|",
            // and with neither it is empty.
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
                // Non-cross goods keep the tag only when channels are shown as well; the logo and
                // fixed text are still set even when it is hidden.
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
        // A null list counts as empty, so onCreateViewHolder and onBindViewHolder, which both read
        // goods, are never called while it is null.
        return goods == null ? 0 : goods.size();
    }

    public void setOnItemClickListener(OnRmdItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private SimpleDraweeView productImage;
        private ImageView sellOutImage; //售罄标志
        private SimpleDraweeView countryFlag; //跨境标示
        private TextView tagDesc;
        private TextView nameText;
        private TextView priceText;
        private TextView marketPriceText;
        private ImageView splitLine;
        private ImageView moreButton;
        private SimpleDraweeView channelTag;
        private RelativeLayout countryTagLayout;

        OnRmdItemClickListener itemClickListener;

        public ViewHolder(View view, final int viewType, OnRmdItemClickListener listener) {
            super(view);
            contentLayout = (LinearLayout) view.findViewById(R.id.layoutContent);
            productImage = (SimpleDraweeView) view.findViewById(R.id.imgProduct);
            sellOutImage = (ImageView) view.findViewById(R.id.imgSellOut);
            countryFlag = (SimpleDraweeView) view.findViewById(R.id.imgCountryTag);
            tagDesc = (TextView) view.findViewById(R.id.tvTagDesc);
            nameText = (TextView) view.findViewById(R.id.tvName);
            priceText = (TextView) view.findViewById(R.id.tvPrice);
            marketPriceText = (TextView) view.findViewById(R.id.tvMarketPrice);
            splitLine = (ImageView) view.findViewById(R.id.imgSplitLine);
            moreButton = (ImageView) view.findViewById(R.id.imgMore);
            channelTag = (SimpleDraweeView) view.findViewById(R.id.imgChannelTag);
            countryTagLayout = (RelativeLayout) view.findViewById(R.id.layoutCounrtyTag);

            this.itemClickListener = listener;

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the adapter is being updated;
                    // the guard drops such taps so goods.get never receives it.
                    int adapterPos = getAdapterPosition();
                    if (itemClickListener != null && adapterPos != RecyclerView.NO_POSITION) {
                        // goods is the adapter's list, reachable here because the holder is an
                        // inner class.
                        itemClickListener.onItemClick(v, goods.get(adapterPos), adapterPos);
                    }
                }
            });

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button carries no position; the listener receives only the view.
                    if (itemClickListener != null) {
                        itemClickListener.onMoreClick(v);
                    }
                }
            });
        }

    }

    /**
     * Callbacks for a tap on a card, with its bean and position, and for a tap on the more button.
     */
    public interface OnRmdItemClickListener {
        void onItemClick(View v, GoodsBean goodsBean, int pos);

        void onMoreClick(View v);
    }

}
