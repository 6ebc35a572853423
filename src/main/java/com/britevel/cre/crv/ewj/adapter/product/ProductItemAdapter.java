/*
 * Lists the products of one order on the order detail screen, each row showing an image, quantity,
 * name and member price. Rows are recycled through a holder saved in the view tag. bindItem
 * overwrites the four views it fills from the product at that position, so a reused row shows
 * nothing from an earlier product.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.ProductClickListener;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * <ul>
 * <li>Description:订单商品信息展示</li>
 * 
 */
public class ProductItemAdapter extends BaseAdapter {
	/** 上下文对象. */
	private Context context;

	/** 产品的集合. */
	private List<ProductInfoBean> products;

	private ProductClickListener listener;

	/**
	 * 构造方法:产品信息
	 * 
	 * @param context
	 *            the context
	 * @param products
	 *            the productInfoBeans
	 * @param listener
	 *            the listener
	 * 
	 *            void
	 */
	public ProductItemAdapter(Context context, List<ProductInfoBean> products, ProductClickListener listener) {
		this.context = context;
		// The list is kept by reference, and getCount treats null as empty.
		this.products = products;
		this.listener = listener;
	}

	/**
	 * 
	 * 商品列表项
	 */
	public class ProductItemViewHolder {
		/** 产品的图片 */
		SimpleDraweeView imageView;

		/** 产品的个数. */
		TextView numView;

		/** 产品的价格. */
		TextView priceView;

		/** 产品的名称. */
		TextView nameView;

		/** 再次购买按钮. */
		RelativeLayout buyLayout;

		/**
		 * 构造方法:商品信息项
		 * 
		 * @param view
		 *            the view
		 */
		public ProductItemViewHolder(final View view) {
			imageView = (SimpleDraweeView) view.findViewById(R.id.product_img);
			numView = (TextView) view.findViewById(R.id.product_num);
			priceView = (TextView) view.findViewById(R.id.product_price);
			nameView = (TextView) view.findViewById(R.id.product_name);
			buyLayout = (RelativeLayout) view.findViewById(R.id.product_buy);
		}
	}

	/**
	 * 获取商品列表项的个数
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return null == products ? 0 : products.size();
	}

	/**
	 * 获取综合列表项的对象
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int i) {
		return this.products.get(i);
	}

	/**
	 * 获取相应的列表项的position
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int i) {
		return i;
	}

	/**
	 * 获取列表项的布局
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int i, View convertView, final ViewGroup viewgroup) {
		ProductItemViewHolder holder = null;
		if (convertView == null) {
			// A row is inflated only when there is nothing to recycle. Its holder is stored in the
			// tag so later binds skip the view lookups.
			convertView = View.inflate(context, R.layout.ewj_order_detail_product_item, null);
			holder = new ProductItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductItemViewHolder) convertView.getTag();
		}
		bindItem(i, holder);
		return convertView;
	}

	/**
	 * 绑定产品信息
	 * 
	 * @param position
	 *            the position
	 * @param holder
	 *            the holder void
	 */
	private void bindItem(final int position, final ProductItemViewHolder holder) {
		// The quantity is prefixed with X and the price with a yuan sign. For example, buyCount 2
		// and memberPrice 9.90 show as X2 and ¥9.90.
		holder.numView.setText("X" + products.get(position).buyCount);
		holder.nameView.setText(products.get(position).name);
		holder.priceView.setText("¥" + products.get(position).memberPrice);
		// The drawee view loads the image from the product's URL string.
		holder.imageView.setImageURI(products.get(position).imgUrl);
	}
}
