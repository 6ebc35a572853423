/*
 * Binds a list of goods to product cards showing the name, an optional selling point, the member
 * price, a struck-through market price when it is higher, the product image, a channel badge, a
 * sold-out icon and a country or selection tag. Two flags, set through a constructor, updateData
 * or resetData, decide whether the channel badge and the tag area appear. A payload bind reads
 * name, image and market price from a Bundle. Tapping a card records a stats event, opens
 * ProductDetailActivity for that product and then calls the optional item listener.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.common.Enums;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 发现列表适配器
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.ViewHolder>{
	private List<GoodsBean> goods;
	private int screenWidth;
	private Context context;
	DiscoveryItemListener listener;

	/**
	 * Turns on the channel badge, and also keeps the tag area visible for goods that are not
	 * cross-border.
	 */
	private boolean showChannelTag = false;
	private boolean showCountryTag = false;

	/**
	 * Leaves goods null, so no rows are shown until data is set.
	 */
	public DiscoveryAdapter(Context context) {
		super();
		init(context);
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the adapter. A
	 * null list throws NullPointerException.
	 */
	public DiscoveryAdapter(Context context, List<GoodsBean> goods) {
		super();
		this.goods = new ArrayList<>(goods);
		init(context);
	}

	public DiscoveryAdapter(Context context, List<GoodsBean> goods, boolean showChannelTag, boolean showCountryTag) {
		super();
		this.context = context;
		this.goods = new ArrayList<>(goods);
		this.showChannelTag = showChannelTag;
		this.showCountryTag = showCountryTag;
		init(context);
	}

	/**
	 * 给adpater填充数据
	 * @param goods
	 * {showChannelTag} showChannelTag：显示频道标记（特卖）
	 * {showCountryTag} showCountryTag：显示国家标记（经销、全球购）
	 */
	public void updateData(List<GoodsBean> goods, boolean showChannelTag, boolean showCountryTag) {
		// Swaps in the flags and a copy of goods without notifying RecyclerView, so the caller
		// must issue a notify call afterwards. resetData does the same and calls
		// notifyDataSetChanged itself.
		this.showChannelTag = showChannelTag;
		this.showCountryTag = showCountryTag;
		this.goods = new ArrayList<>(goods);
	}

	public void resetData(List<GoodsBean> goods, boolean showChannelTag, boolean showCountryTag) {
		this.showChannelTag = showChannelTag;
		this.showCountryTag = showCountryTag;
		this.goods = new ArrayList<>(goods);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy, so edits to it change what gets bound.
	 */
	public List<GoodsBean> getData() {
		return this.goods;
	}

	/**
	 * 进行一些初始化操作
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		screenWidth = BaseApplication.getDeviceWidth();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_discovery_list, parent, false);
		ViewHolder vh = new ViewHolder(view, viewType, listener);
		vh.itemView.setTag(vh);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final GoodsBean good = goods.get(position);
		holder.nameText.setText(good.getName());
		// 商品卖点显示，入库，有时卖点为空，不显示
		if(!TextUtils.isEmpty(good.getSellingPoint())) {
			holder.sellingPointText.setText(good.getSellingPoint());
			holder.sellingPointText.setVisibility(View.VISIBLE);
		}else {
			holder.sellingPointText.setVisibility(View.GONE);
		}

		// Hidden first so that a recycled holder keeps no stale market price when the parsing
		// below fails.
		holder.marketPriceText.setVisibility(View.GONE);
		holder.priceText.setText("\u00A5" + good.getMemberPrice());
		// Both prices are strings. For example, market "99.00" and member "79.00" shows "¥99.00"
		// struck through. Equal prices, a null value or text that is not a number hides it.
		try {
			if (Double.parseDouble(good.getMarketPrice())>Double.parseDouble(good
					.getMemberPrice())) {
				holder.marketPriceText.setText("\u00A5"
						+ good.getMarketPrice());
				holder.marketPriceText.setVisibility(View.VISIBLE);
				holder.marketPriceText.getPaint().setFlags(
						holder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.marketPriceText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.marketPriceText.setVisibility(View.GONE);
		}

		holder.productImage.setImageURI(good.getImgUrl());
		// 商品频道的标记和显示
		if (!TextUtils.isEmpty(good.getChannel_enjoycity()) && showChannelTag) {
			// The badge needs showChannelTag. The enjoycity image wins over the global one when
			// both are set.
			holder.channelImage.setImageURI(good.getChannel_enjoycity());
			holder.channelImage.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(good.getChannel_global()) && showChannelTag) {
			holder.channelImage.setImageURI(good.getChannel_global());
			holder.channelImage.setVisibility(View.VISIBLE);
		} else {
			holder.channelImage.setVisibility(View.GONE);
		}

		// Zero or negative stock shows the sold-out icon.
		if (good.getSellableCount() <= 0) {
			holder.sellOutIcon.setVisibility(View.VISIBLE);
		} else {
			holder.sellOutIcon.setVisibility(View.GONE);
		}

		// 商品地区标记显示
		if (showCountryTag) {
			holder.countryTagLayout.setVisibility(View.VISIBLE);
			// Only the exact string "true" marks a cross-border item. Any other value, null
			// included, takes the else branch.
			if ("true".equals(good.getIsCross())) {
				if (!TextUtils.isEmpty(good.getFlagUrl())) {
					holder.countryFlag.setImageURI(good.getFlagUrl());
				} else {
					// The cast selects the String overload of setImageURI, and passing null clears
					// a flag that a recycled holder may still show.
					holder.countryFlag.setImageURI((String) null);
				}
				// Builds "country|bonded": for example, "Japan" and "Bonded" give "Japan|Bonded".
				// With no bonded value, the text ends in "|".
				StringBuffer buffer = new StringBuffer();
				if (!TextUtils.isEmpty(good.getCountryName())) {
					buffer.append(good.getCountryName()).append("|");
				}
				if (!TextUtils.isEmpty(good.getBonded())) {
					buffer.append(good.getBonded());
				}
				holder.tagText.setText(buffer.toString());
			} else {
				// 频道页面显示万家精选标记，全球购也显示万家精选标记
				if (!showChannelTag) {
					// For goods that are not cross-border, the tag area stays visible only when
					// showChannelTag is also on. The flag and label below are set either way.
					holder.countryTagLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(good.getChannel_jx())) {
					holder.countryFlag.setImageURI(good.getChannel_jx());
				} else {
					holder.countryFlag.setImageURI((String) null);
				}
				holder.tagText.setText("万家精选");
			}
		} else {
			holder.countryTagLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(DiscoveryAdapter.ViewHolder holder, int position, List<Object> payloads) {
		// RecyclerView.Adapter's default for this method performs a full bind, so the payload
		// values below overwrite fields that are already set.
		super.onBindViewHolder(holder, position, payloads);

		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			// Only the first payload is read, and it must be a Bundle. Missing or empty keys leave
			// those fields as they were bound.
			Bundle bundle = (Bundle) payloads.get(0);
			if (!TextUtils.isEmpty(bundle.getString("name"))) {
				holder.nameText.setText(bundle.getString("name"));
			}
			if (!TextUtils.isEmpty(bundle.getString("imgUrl"))) {
				holder.productImage.setImageURI(bundle.getString("imgUrl"));
			}
			if (!TextUtils.isEmpty(bundle.getString("marketPrice"))) {
				holder.marketPriceText.setText("\u00A5" + bundle.getString("marketPrice"));
			}
			try {
				// The new market price is compared with the member price still stored in goods at
				// this position.
				if (!TextUtils.isEmpty(bundle.getString("marketPrice")) && Double.parseDouble(bundle.getString
						("marketPrice"))>Double.parseDouble(goods.get(position).getMemberPrice())) {
					holder.marketPriceText.setText("\u00A5" + bundle.getString("marketPrice"));
					holder.marketPriceText.setVisibility(View.VISIBLE);
					holder.marketPriceText.getPaint().setFlags(
							holder.marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.marketPriceText.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.marketPriceText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return goods == null ? 0 : goods.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private View rootView;
		private SimpleDraweeView productImage;
		private ImageView sellOutIcon;
		private SimpleDraweeView countryFlag;
		private TextView tagText;
		private SimpleDraweeView channelImage;
		private TextView nameText;
		private TextView sellingPointText;
		private TextView priceText;
		private TextView marketPriceText;
		private RelativeLayout countryTagLayout;
		DiscoveryItemListener listener;

		public ViewHolder(View view, int viewType, DiscoveryItemListener listener) {
			super(view);
			rootView = view;
			productImage = (SimpleDraweeView) view.findViewById(R.id.imgProduct);
			sellOutIcon = (ImageView) view.findViewById(R.id.imgSellOut);
			countryFlag = (SimpleDraweeView) view.findViewById(R.id.imgCountryTag);
			tagText = (TextView) view.findViewById(R.id.tvTagDesc);
			nameText = (TextView) view.findViewById(R.id.tvProName);
			sellingPointText = (TextView) view.findViewById(R.id.tvProDesc);
			priceText = (TextView) view.findViewById(R.id.tvPrice);
			marketPriceText = (TextView) view.findViewById(R.id.tvMarketPrice);
			channelImage = (SimpleDraweeView) view.findViewById(R.id.imgChannelTag);
			countryTagLayout = (RelativeLayout) view.findViewById(R.id.layoutCounrtyTag);
			this.listener = listener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Skips taps while the holder has no adapter position, for example after its item was
			// removed and before the next layout.
			if (getAdapterPosition() != RecyclerView.NO_POSITION) {
				StatsHelper.getInstance().onEvent(context, Enums.EventType.MAIN_FIND);
				GoodsBean product = goods.get(getAdapterPosition());
				Intent intent = new Intent(context, ProductDetailActivity.class);
				Bundle extras = new Bundle();
				extras.putString("ProductId", product.getId());
				extras.putString("ProductImgUrl", product.getImgUrl());
				extras.putString("product_type", Enums.PageType.PAGE_HOME.value);
				intent.putExtras(extras);
				// SINGLE_TOP reuses the detail activity when it is already at the top of the task,
				// instead of starting another one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
				// The listener is called only after the detail activity has been started.
				if (listener != null) {
					listener.onItemClick(v, getAdapterPosition());
				}
			}
		}
	}

	/**
	 * 设置item可点击回调
	 * @param listener
	 */
	public void setOnItemClickListener(DiscoveryItemListener listener) {
		this.listener = listener;
	}

	public interface DiscoveryItemListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Adds no methods, so its implementations can be passed to setOnItemClickListener.
	 */
	public interface OnDiscoveryItemListener extends DiscoveryItemListener {
	}
}
