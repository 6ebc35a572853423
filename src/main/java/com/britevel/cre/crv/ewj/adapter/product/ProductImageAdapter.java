/*
 * Supplies product thumbnails for the order list's image grid, one square image per product, each
 * loaded from its URL by a drawee view. Rows are recycled through a tagged holder. bindItem sizes
 * each image from the device width before setting its URI.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * <ul>
 * <li>Description:订单商品展示图片</li>
 * 
 */
@SuppressLint("NewApi")
public class ProductImageAdapter extends BaseAdapter {
	/** 上下文对象. */
	private Context context;

	/** 产品的集合. */
	private List<ProductInfoBean> products;

	/**
	 * 构造方法
	 * 
	 * 
	 * @param context
	 *            the context
	 * @param products
	 *            the productInfoBeans
	 * 
	 *            void
	 */
	public ProductImageAdapter(Context context, List<ProductInfoBean> products) {
		this.context = context;
		// The list is kept by reference, and getCount treats null as empty.
		this.products = products;
	}

	/**
	 * 图片项的视图持有者
	 * 
	 */
	public class ImageViewHolder {

		/** The image view. */
		SimpleDraweeView imageView;

		/**
		 * 构造方法
		 * 
		 * @param view
		 *            the view
		 */
		public ImageViewHolder(final View view) {
			imageView = (SimpleDraweeView) view.findViewById(R.id.image);
		}
	}

	/**
	 * 获取listview的个数
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return null == products ? 0 : products.size();
	}

	/**
	 * 获取相应位置上对应的adapter的对象
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int i) {
		return this.products.get(i);
	}

	/**
	 * 获取对应列表项的id
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int i) {
		return i;
	}

	/**
	 * 获取列表项的试图
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int i, View convertView, final ViewGroup viewgroup) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			// A row is inflated only when there is nothing to recycle. Its holder is kept in the
			// tag for reuse.
			convertView = View.inflate(context, R.layout.ewj_order_list_product_image_item, null);
			holder = new ImageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		bindItem(i, holder);
		return convertView;
	}

	/**
	 * 绑定视图
	 * 
	 * @param position
	 *            the position
	 * @param holder
	 *            the holder void
	 */
	private void bindItem(final int position, final ImageViewHolder holder) {
		if (null != products && products.size() > 0) {
			// The cast requires the image's parent in ewj_order_list_product_image_item to be a
			// RelativeLayout.
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			// Subtracts six 8dp gaps from the device width and splits the rest into five parts.
			// For example, if 8dp converts to 24 px on a 1080 px wide screen: 1080 - 144 = 936,
			// and 936 / 5 = 187 px after integer division.
			int containerWidth = EwjApplication.getDeviceWidth() - DensityUtils.dip2px(context, 8.0F) * 6;
			params.width = containerWidth / 5;
			// The height copies the width, so every thumbnail is square.
			params.height = params.width;
			holder.imageView.setLayoutParams(params);
			holder.imageView.setImageURI(products.get(position).imgUrl);
		}
	}
}
