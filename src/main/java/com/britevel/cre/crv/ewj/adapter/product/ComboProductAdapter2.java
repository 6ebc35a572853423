/*
 * Feeds a list of combo-purchase bundles, each row showing a numbered title, the bundle price, a
 * struck-through market price, the saved amount and two nested lists of the bundle's items. The
 * caller hands in the bundles together with a boolean array of expanded flags through
 * updateSelect. getView reads that array by position to show either the vertical item list or the
 * horizontal strip, and a tap on the title flips the flag and redraws the list. Add-to-cart taps
 * go to the manager built in the constructor, with the hosting activity passed as the callback.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.CombProductListActivity;
import com.britevel.cre.crv.ewj.bean.ComboProductBean;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.ui.HorizontalListView2;
import com.britevel.cre.crv.lib.ui.NoScrollListview;

import java.util.List;

/**
 * Desc:组合购商品adapter
 */
public class ComboProductAdapter2 extends BaseAdapter {
	private Context context;
	private List<ComboProductBean> comboProducts;
	private String channel;

	/**
	 * Built once in the constructor from the activity's application and shared by every row's
	 * add-to-cart listener.
	 */
	EwjManager combManager;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */

	@Override
	public int getCount() {
		// Zero until updateSelect supplies a list, so no rows are requested before the expanded
		// array has been set as well.
		return (null != comboProducts ? comboProducts.size() : 0);
	}

	/**
	 * 构造方法
	 * 
	 * 
	 * 
	 * @param context
	 * @param channel
	 *            the channel
	 */
	public ComboProductAdapter2(Context context, String channel) {
		this.context = context;
		this.channel = channel;
		// The context must be a CombProductListActivity. It is cast here to get the application
		// and cast again in each add-to-cart click to serve as the callback, so any other context
		// throws ClassCastException.
		combManager = EwjManager.createManager(((CombProductListActivity) context).getApplication());
	}

	/**
	 * Update select
	 * 
	 * void
	 * 
	 * @param comboProducts
	 *            the combo products
	 * @param expanded
	 *            the expanded
	 */
	public void updateSelect(List<ComboProductBean> comboProducts, boolean[] expanded) {
		// Both references are kept as given, so title taps write into the caller's own expanded
		// array. The array needs at least one entry per bundle, because getView indexes it by row
		// position.
		this.comboProducts = comboProducts;
		this.expanded = expanded;
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */

	@Override
	public ComboProductBean getItem(int i) {
		return comboProducts.get(i);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 控件变换的标志
	 */
	private boolean[] expanded;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(final int i, View convertView, ViewGroup viewgroup) {
		// A new row and holder are inflated on every call and convertView is not used. Each row's
		// listeners and nested adapters are therefore bound fresh to the current position.
		View view = View.inflate(context, R.layout.combo_product_item, null);
		ComboViewHolder holder = new ComboViewHolder(view);

		final ComboProductBean combo = getItem(i);
		// Bundles are numbered from one, so position 0 is formatted into the combo1 string as 1
		// and position 2 as 3.
		holder.titleView.setText(String.format(context.getString(R.string.combo1), (i + 1)));
		holder.subtitleView.setText(combo.getTitle());
		// The total price fills both the total view and the price view, each with a yuan sign
		// prefix.
		holder.totalPriceView.setText("¥" + combo.getTotalPrice());
		holder.priceView.setText("¥" + combo.getTotalPrice());

		holder.originalPriceView.setText(String.format(context.getString(R.string.original_price), combo
				.getTotalMarketPrice()));
		// ORs the strike-through bit into the paint's existing flags, so any flags already set are
		// kept.
		holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.savePriceView.setText(String.format(context.getString(R.string.save_price), combo.getTotalSavedPrice()));

		// Two adapters are built over the same bundle: one with true for the vertical list and one
		// with false for the horizontal list. Only one of the two lists is visible at a time, as
		// chosen below.
		ComboItemAdapter comboItemAdapter = new ComboItemAdapter(context, combo, true, channel);
		holder.verticalList.setAdapter(comboItemAdapter);
		ComboItemAdapter horizontalComboItemAdapter = new ComboItemAdapter(context, combo, false, channel);
		holder.horizontalList.setAdapter(horizontalComboItemAdapter);
		// Expanded rows show the product layout and the up arrow and hide the horizontal strip.
		// Collapsed rows do the opposite.
		if (this.expanded[i]) {
			holder.productLayout.setVisibility(View.VISIBLE);
			holder.horizontalList.setVisibility(View.GONE);
			holder.arrowImage.setImageResource(R.drawable.ic_arrow_up);
		} else {
			holder.productLayout.setVisibility(View.GONE);
			holder.horizontalList.setVisibility(View.VISIBLE);
			holder.arrowImage.setImageResource(R.drawable.ic_arrow_down);
		}

		holder.addCartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				combManager.addCombiProductToCart(context, R.string.submiting, combo.getId(),
						(CombProductListActivity) context);
			}
		});

		holder.titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips this row's flag in the shared array and redraws the whole list, and
				// getView then rebuilds the row in its new state.
				expanded[i] = !expanded[i];
				notifyDataSetChanged();
			}
		});

		return view;
	}

	/**
	 * The Class ComboViewHolder.
	 */
	public class ComboViewHolder {
		public final View rootView;

		/** 标题. */
		public final TextView titleView;

		/** 副标题. */
		public final TextView subtitleView;

		/** 总价. */
		public final TextView totalPriceView;

		/** 折扣. */
		public final TextView priceView;

		/** 原价 */
		public final TextView originalPriceView;

		/** 节省 */
		public final TextView savePriceView;

		public final LinearLayout productLayout;

		/** 上下滚动的图片. */
		public final NoScrollListview verticalList;

		/** 左右滚动的图片. */
		public final HorizontalListView2 horizontalList;

		/** 加入购物车. */
		public final Button addCartButton;

		public final LinearLayout titleLayout;

		public final ImageView arrowImage;

		/**
		 * 构造方法
		 * 
		 * @param view
		 *            the view
		 */
		public ComboViewHolder(final View view) {
			this.titleView = (TextView) view.findViewById(R.id.tv_combo_title);
			this.subtitleView = (TextView) view.findViewById(R.id.tv_combo_subtitle);
			this.totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
			this.arrowImage = (ImageView) view.findViewById(R.id.imgChange);
			this.titleLayout = (LinearLayout) view.findViewById(R.id.layout_title);
			this.verticalList = (NoScrollListview) view.findViewById(R.id.combo_vertical_listview);
			this.priceView = (TextView) view.findViewById(R.id.tvPrice);
			this.originalPriceView = (TextView) view.findViewById(R.id.tv_original_price);
			this.savePriceView = (TextView) view.findViewById(R.id.tv_save_price);
			this.addCartButton = (Button) view.findViewById(R.id.btn_add_cast);
			this.productLayout = (LinearLayout) view.findViewById(R.id.layout_product);
			this.horizontalList = (HorizontalListView2) view.findViewById(R.id.combo_horizontal_listview);

			this.rootView = view;
		}
	}
}
