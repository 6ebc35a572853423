/*
 * Binds a list of goods to the rows of item_new_rmd_list, showing name, selling point, member
 * price, a struck-through market price, image, channel tag, sold-out marker and a country or
 * selection tag. Callers push data through updateData, which copies the list, stores the two tag
 * switches and refreshes every row, and onBindViewHolder reads both switches on each bind. Clicks
 * go to the listener each holder captured when it was created, so setOnItemClickListener must be
 * called before rows are first built.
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
 * 最新发布adapter适配器
 */
public class NewRmdAdapter extends RecyclerView.Adapter<NewRmdAdapter.ViewHolder> {

	/**
	 * Adapter-owned copy: updateData clears and refills it, so later changes to the caller's list
	 * don't reach the rows.
	 */
	private List<GoodsBean> goods;
	private Context context;
	
	/** 控制是否显示频道标签  */
	private boolean showChannelTag = false;
	/** 控制是否显示跨境/精选标签  */
	private boolean showCountryTag = false;

	public NewRmdAdapter(Context context) {
		super();
		this.goods = new ArrayList<GoodsBean>();
		setContext(context);
	}
	
	/**
	 * The switches are stored before the refill, so the notifyDataSetChanged at the end rebinds
	 * every row with them. A null goodsList leaves the adapter empty.
	 */
	public void updateData(List<GoodsBean> goodsList, boolean showChannelTag, boolean showCountryTag) {
		
		this.showChannelTag = showChannelTag;
		this.showCountryTag = showCountryTag;
		
		if (goods != null) {
			
			goods.clear();
		} else {
			
			goods = new ArrayList<GoodsBean>();
		}
		
		if (goodsList != null) {
			
			goods.addAll(goodsList);
		}
		
		notifyDataSetChanged();
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_new_rmd_list, viewGroup, false);
		// The listener is captured once per holder, so a later setOnItemClickListener only reaches
		// holders created afterwards.
		ViewHolder vh = new ViewHolder(itemView, i, this.listener);
		vh.itemView.setTag(vh);

		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int j) {

		GoodsBean goodBean = goods.get(j);

		viewHolder.nameText.setText(goodBean.getName());
		
		// Rows are recycled, so every optional view gets an explicit VISIBLE or GONE on each bind;
		// otherwise a row would keep the state of the goods it showed before.
		if (!TextUtils.isEmpty(goodBean.getSellingPoint())) {
			viewHolder.sellingPointText.setText(goodBean.getSellingPoint());
			viewHolder.sellingPointText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.sellingPointText.setVisibility(View.GONE);
		}
		
		viewHolder.priceText.setText("¥" + goodBean.getMemberPrice());
		
		// Both prices are strings. Market "99" with member "79" shows "¥99" struck through, and
		// equal prices hide it. A null or non-numeric price throws, and the catch hides it as
		// well.
		try {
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
		
		viewHolder.productImage.setImageURI(goodBean.getImgUrl());
		
		// 渠道标签
		if (!TextUtils.isEmpty(goodBean.getChannel_enjoycity()) && showChannelTag) {
			
			// The enjoycity icon wins over the global one when both are set. Either one shows only
			// while showChannelTag is on; otherwise the tag is hidden.
			viewHolder.channelTagImage.setImageURI(goodBean.getChannel_enjoycity());
			viewHolder.channelTagImage.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(goodBean.getChannel_global()) && showChannelTag) {
			
			viewHolder.channelTagImage.setImageURI(goodBean.getChannel_global());
			viewHolder.channelTagImage.setVisibility(View.VISIBLE);
		} else {
			
			viewHolder.channelTagImage.setVisibility(View.GONE);
		}

		// 售罄标识
		if(goodBean.getSellableCount() > 0){
			viewHolder.sellOutImage.setVisibility(View.GONE);
		}else{
			viewHolder.sellOutImage.setVisibility(View.VISIBLE);
		}
		
		// 跨境标签
		if (showCountryTag) {
			
			// With the country switch on, the tag row shows by default. Goods whose isCross is
			// exactly "true" get a flag and country/bonded text; all others get the selection icon
			// and a fixed label.
			viewHolder.countryTagLayout.setVisibility(View.VISIBLE);
			if ("true".equals(goodBean.getIsCross())) {
				
				if (!TextUtils.isEmpty(goodBean.getFlagUrl())) {
					
					viewHolder.countryFlagImage.setImageURI(goodBean.getFlagUrl());
				} else {
					
					// Null clears any flag left over from a recycled row; the cast selects the
					// String overload.
					viewHolder.countryFlagImage.setImageURI((String) null);
				}
				
				// Country and bonded text are each skipped when empty. Country "A" with bonded "B"
				// gives "A|B", only "A" gives "A|", and only "B" gives "B".
				StringBuffer sb = new StringBuffer();
				if (!TextUtils.isEmpty(goodBean.getCountryName())) {
					
					sb.append(goodBean.getCountryName()).append("|");
				}
				
				if (!TextUtils.isEmpty(goodBean.getBonded())) {
					
					sb.append(goodBean.getBonded());
				}
				
				viewHolder.tagDescText.setText(sb.toString());
			} else {
				
				// 不显示频道标签时，隐藏国家标签
				if (!showChannelTag) {

					// The image and label below are still set even when this hides the row.
					viewHolder.countryTagLayout.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(goodBean.getChannel_jx())) {

					viewHolder.countryFlagImage.setImageURI(goodBean.getChannel_jx());
				} else {

					viewHolder.countryFlagImage.setImageURI((String) null);
				}
				
				viewHolder.tagDescText.setText("万家精选");
			}
		} else {
			
			viewHolder.countryTagLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return (goods == null) ? 0 : goods.size();
	}

	/**
	 * Looks up the row's views once at creation and forwards taps on the whole row with the
	 * holder's position at tap time.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private SimpleDraweeView productImage;
		private ImageView sellOutImage;
		private SimpleDraweeView countryFlagImage;
		private TextView tagDescText;
		private TextView nameText;
		private TextView sellingPointText;
		private TextView priceText;
		private TextView marketPriceText;
		private SimpleDraweeView channelTagImage;
		private RelativeLayout countryTagLayout;
		NewRmdItemClickListener listener;

		public ViewHolder(View v, int type, NewRmdItemClickListener listener) {
			super(v);

			productImage = (SimpleDraweeView) v.findViewById(R.id.imgProduct);
			sellOutImage = (ImageView) v.findViewById(R.id.imgSellOut);
			countryFlagImage = (SimpleDraweeView) v
					.findViewById(R.id.imgCountryTag);
			tagDescText = (TextView) v.findViewById(R.id.tvTagDesc);
			nameText = (TextView) v.findViewById(R.id.tvProName);
			sellingPointText = (TextView) v.findViewById(R.id.tvProDesc);
			priceText = (TextView) v.findViewById(R.id.tvPrice);
			marketPriceText = (TextView) v.findViewById(R.id.tvMarketPrice);
			channelTagImage = (SimpleDraweeView) v.findViewById(R.id.imgChannelTag);
			countryTagLayout = (RelativeLayout) v.findViewById(R.id.layoutCounrtyTag);

			this.listener = listener;
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

			if (listener != null) {
				listener.onItemClick(v, getPosition());
			}
		}

	}

	NewRmdItemClickListener listener;

	public void setOnItemClickListener(NewRmdItemClickListener listener) {
		this.listener = listener;
	}

	public interface NewRmdItemClickListener {
		public void onItemClick(View view, int position);
	}
}
