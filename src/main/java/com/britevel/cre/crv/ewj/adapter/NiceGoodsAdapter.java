/*
 * Binds selected goods to the rows of item_nice_goods_list, showing name, member price, a
 * struck-through market price, channel tag, sold-out marker, image, and either a cross-border flag
 * or a shared channel flag with a fixed label. updateData copies the list and stores the channel
 * flag URL but does not refresh, so the caller must notify the adapter itself. Change
 * notifications that carry a Bundle payload update only the name, image and market price. Clicks
 * read the adapter's listener at tap time, so setOnItemClickListener also works for rows already
 * built.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选商品adapter适配器
 */
public class NiceGoodsAdapter extends RecyclerView.Adapter<NiceGoodsAdapter.ViewHolder> {

	/** 商品列表 */
	private List<GoodsBean> goods;
	
	private Context context;
	
	/**
	 * Flag icon shared by every goods item that is not cross-border; a null or empty value clears
	 * the flag instead.
	 */
	String channelFlagUrl;
	
	public NiceGoodsAdapter(Context context) {
		this.setContext(context);
	}

	/**
	 * 替换数据集，不刷新列表
	 */
	public void updateData(List<GoodsBean> goodsList, String channelUrl) {
		
		this.channelFlagUrl = channelUrl;
		// Copying keeps later changes to the caller's list out of the rows; a null goodsList
		// throws here.
		goods = new ArrayList<GoodsBean>(goodsList);
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so edits made through it change what the next
	 * bind shows.
	 */
	public List<GoodsBean> getData() {
		
		return this.goods;
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_nice_goods_list, viewGroup, false);
		ViewHolder vh = new ViewHolder(itemView, i, this.listener);
		vh.itemView.setTag(vh);

		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int j) {

		GoodsBean goodBean = goods.get(j);

		viewHolder.nameText.setText(goodBean.getName());
		viewHolder.priceText.setText("¥" + goodBean.getMemberPrice());
		
		try {
			// The market price shows, struck through, only when it parses above the member price.
			// A null or unparsable price throws, and the catch hides it.
			if (Double.parseDouble(goodBean.getMarketPrice()) > Double
					.parseDouble(goodBean.getMemberPrice())) {

				viewHolder.marketPriceText.setText("¥" + goodBean.getMarketPrice());
				viewHolder.marketPriceText.setVisibility(View.VISIBLE);
				viewHolder.marketPriceText.getPaint().setFlags(
						viewHolder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewHolder.marketPriceText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			viewHolder.marketPriceText.setVisibility(View.GONE);
		}
		
		// 渠道标签
		if (!TextUtils.isEmpty(goodBean.getChannel_enjoycity())) {
			
			viewHolder.channelTagImage.setImageURI(goodBean.getChannel_enjoycity());
			viewHolder.channelTagImage.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(goodBean.getChannel_global())) {
			
			viewHolder.channelTagImage.setImageURI(goodBean.getChannel_global());
			viewHolder.channelTagImage.setVisibility(View.VISIBLE);
		} else {
			
			viewHolder.channelTagImage.setVisibility(View.GONE);
		}
		
		// 售罄标识
		if(goodBean.getSalesAmount() > 0){
			viewHolder.sellOutImage.setVisibility(View.GONE);
		}else{
			viewHolder.sellOutImage.setVisibility(View.VISIBLE);
		}

		// 跨境标签
		LogUtils.d("kvn", "是否跨境" + goodBean.getIsCross());
		// isCross must be exactly "true". Country "A" with bonded "B" gives "A|B", and only "A"
		// gives "A|".
		if ("true".equals(goodBean.getIsCross())) {
			
			if (!TextUtils.isEmpty(goodBean.getFlagUrl())) {
				
				viewHolder.countryFlagImage.setImageURI(goodBean.getFlagUrl());
			} else {
				
				viewHolder.countryFlagImage.setImageURI((String) null);
			}
			
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(goodBean.getCountryName())) {
				
				sb.append(goodBean.getCountryName()).append("|");
			}
			
			if (!TextUtils.isEmpty(goodBean.getBonded())) {
				
				sb.append(goodBean.getBonded());
			}
			
			viewHolder.tagDescText.setText(sb.toString());
		} else {
			
			if (!TextUtils.isEmpty(channelFlagUrl)) {

				viewHolder.countryFlagImage.setImageURI(channelFlagUrl);
			} else {

				viewHolder.countryFlagImage.setImageURI((String) null);
			}
			
			viewHolder.tagDescText.setText("万家精选");
		}
		
		viewHolder.productImage.setImageURI(goodBean.getImgUrl());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int j,
			List<Object> partialChanges) {
		// The superclass version calls the two-argument bind, so each row is fully bound first and
		// the payload branch only overwrites fields on top of that.
		super.onBindViewHolder(viewHolder, j, partialChanges);

		if (partialChanges.isEmpty()) {
			onBindViewHolder(viewHolder, j);
		} else {

			// Only the first payload is read, and it must be a Bundle or the cast throws. Name and
			// image are replaced only when their keys hold non-empty text.
			Bundle o = (Bundle) partialChanges.get(0);
			if (!TextUtils.isEmpty(o.getString("name"))) {
				viewHolder.nameText.setText(o
						.getString("name"));
			}

			if (!TextUtils.isEmpty(o.getString("imgUrl"))) {
				viewHolder.productImage.setImageURI(o.getString("imgUrl"));
			}

			try {
				// The new market price is compared with the member price still in the list.
				// Payload "120" against member "99" shows "¥120" struck through, and a missing key
				// hides the field.
				if (!TextUtils.isEmpty(o.getString("marketPrice"))
						&& Double.parseDouble(o.getString("marketPrice")) > Double
								.parseDouble(goods.get(j).getMemberPrice())) {

					viewHolder.marketPriceText.setText("¥" + o.getString("marketPrice"));
					viewHolder.marketPriceText.setVisibility(View.VISIBLE);
					viewHolder.marketPriceText.getPaint().setFlags(
							viewHolder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					viewHolder.marketPriceText.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				viewHolder.marketPriceText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return (goods == null) ? 0 : goods.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private SimpleDraweeView productImage;
		private ImageView sellOutImage;
		private SimpleDraweeView countryFlagImage;
		private TextView tagDescText;
		private TextView nameText;
		private TextView priceText;
		private TextView marketPriceText;
		private SimpleDraweeView channelTagImage;
		NiceGoodsItemClickListener listener;

		public ViewHolder(View v, int type, NiceGoodsItemClickListener listener) {
			super(v);

			productImage = (SimpleDraweeView) v.findViewById(R.id.imgProduct);
			sellOutImage = (ImageView) v.findViewById(R.id.imgSellOut);
			countryFlagImage = (SimpleDraweeView) v
					.findViewById(R.id.imgCountryTag);
			tagDescText = (TextView) v.findViewById(R.id.tvTagDesc);
			nameText = (TextView) v.findViewById(R.id.tvName);
			priceText = (TextView) v.findViewById(R.id.tvPrice);
			marketPriceText = (TextView) v.findViewById(R.id.tvMarketPrice);
			channelTagImage = (SimpleDraweeView) v.findViewById(R.id.imgChannelTag);

			this.listener = listener;
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

			// Reads the adapter's field rather than the holder's copy, so a listener set after the
			// holder was built still gets clicks.
			if (NiceGoodsAdapter.this.listener != null) {
				NiceGoodsAdapter.this.listener.onItemClick(v, getPosition());
			}
		}
	}

	NiceGoodsItemClickListener listener;

	public void setOnItemClickListener(NiceGoodsItemClickListener listener) {
		this.listener = listener;
	}

	public interface NiceGoodsItemClickListener {
		public void onItemClick(View view, int position);
	}
}
