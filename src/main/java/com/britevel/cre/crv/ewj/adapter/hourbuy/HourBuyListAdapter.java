/*
 * Lists the products of a timed sale, each row showing name, image, spec and member price, and
 * lets the user buy from a row. Tapping the row's buy area or its buy button hands the product to
 * the OnClickItem callback and then plays a fly-to-cart animation. executAnim reads the window
 * position of the row's imgAnim copy of the product image, and setAnim moves that view into a
 * transparent layer over the window and runs a shrink, a sideways move and a fall together. The
 * context must be an Activity, because the layer is attached to its window's decor view. One
 * position is tracked as selected and drawn on white, the others on grey.
 */
package com.britevel.cre.crv.ewj.adapter.hourbuy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HourBuyListAdapter extends BaseAdapter {

	/** 上下文 **/
	private Context mContext;
	/** 参与限时购活动的商品的对象引用队列 **/
	private List<ProductInfoBean> productBeans;
	/** 对象，承载商品数据 **/
	private ProductInfoBean productBean;
	/**
	 * The row position drawn with a white background; changing it through setSelectedIndex shows
	 * only after the list refreshes.
	 */
	private int selectedIndex = 0;
	/** 控制购物车动画图片的引用 **/
	private ImageView buyImg;
	/** 动画层，用来创建购物车动画的承载view **/
	private ViewGroup anim_mask_layout;
	/** 加载图片的工具 **/
	private ImageLoader imageLoader;
	/** 点击“去购买”的回调接口引用 **/
	private OnClickItem onClickItem;

	public HourBuyListAdapter(Context mContext, List<ProductInfoBean> productBeans, OnClickItem onClickItem) {
		super();
		this.mContext = mContext;
		this.productBeans = productBeans;
		this.onClickItem = onClickItem;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 按绝对坐标设置做动画的view在动画层中的位置
	 * @param vg 动画层
	 * @param view 做动画的view
	 * @param location 该view所在的绝对坐标
	 */
	private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
		// location comes from getLocationInWindow, so these margins put the view at the same point
		// it occupied in the window, inside the full-window layer.
		int x = location[0];
		int y = location[1];
		// 设置布局参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * 在帧布局当中创建线性布局
	 */
	private ViewGroup createAnimLayout() {
		// Casting to Activity throws ClassCastException if the adapter was built with another kind
		// of Context.
		ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// Each call adds a new transparent, full-size layer on top of the decor view's existing
		// children.
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 启动动画，进入购物车的动画动作
	 * @param imageview 做动画的view对象引用
	 */
	private void executAnim(ImageView imageview) {
		int[] start_location = new int[2];
		imageview.getLocationInWindow(start_location);
		setAnim(imageview, start_location);
	}

	/**
	 * 开始动画的真正执行之处
	 * @param v 做动画的view
	 * @param start_location 做动画view真实的绝对坐标
	 */
	private void setAnim(View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		// A view can have only one parent, so it is detached from its row before it is added to
		// the layer.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		anim_mask_layout.addView(v);
		// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		// 获取控制购物车图片的绝对坐标
		int[] end_location = new int[] { EwjApplication.getDeviceWidth() / 20, EwjApplication.getDeviceHeight() };

		// Scales from 1.5 times down to a tenth of the size, pivoting at the horizontal centre and
		// a tenth of the way down the view.
		ScaleAnimation scaleAnim = new ScaleAnimation(1.5f, 0.1f, 1.5f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.1f);

		scaleAnim.setDuration(600);
		scaleAnim.setFillAfter(true);
		// Both offsets are relative to the start point: with the view at x 300, y 500 on a 1080 by
		// 1920 screen, end_location is {54, 1920}, so the view moves 354 pixels left and 1420
		// down.
		int leftX = 0 - start_location[0] - end_location[0];
		int toY = end_location[1] - start_location[1];
		// 水平移动动画
		TranslateAnimation moveX = new TranslateAnimation(0, leftX, 0, 0);
		moveX.setInterpolator(new LinearInterpolator());
		moveX.setRepeatCount(0);
		moveX.setFillAfter(true);
		// 跌落动画
		TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, toY);
		// The accelerating fall, combined with the linear sideways move, traces a curved path.
		moveY.setInterpolator(new AccelerateInterpolator());
		moveY.setRepeatCount(0);
		moveX.setFillAfter(true);
		// 动画集合
		AnimationSet moveXYSet = new AnimationSet(false);
		moveXYSet.addAnimation(scaleAnim);
		moveXYSet.setFillAfter(false);
		moveXYSet.addAnimation(moveY);
		moveXYSet.addAnimation(moveX);
		moveXYSet.setDuration(600);
		view.startAnimation(moveXYSet);
		moveXYSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the moved view once the animation ends; the view remains inside the layer.
				view.setVisibility(View.GONE);
			}
		});
	}

	private void setHolder(final int position, final ProdutViewHolder holder) {
		// On a null or empty list productBean keeps the previous bean, and the row shows that
		// bean's data.
		if (productBeans != null && productBeans.size() > 0) {
			productBean = productBeans.get(position);
		}
		holder.name.setText(productBean.name);
		// The same image URL fills both the visible product image and the copy used for the
		// animation.
		imageLoader.displayImage(productBean.imgUrl, holder.productImg);
		imageLoader.displayImage(productBean.imgUrl, holder.imgAnim);
		holder.sellPoint.setText(productBean.spec);
		holder.price.setText(mContext.getResources().getString(R.string.product_price, productBean.memberPrice));

		holder.buyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The product is read from the list by the captured position at click time, so it
				// reflects the current list; the callback runs before the animation starts.
				onClickItem.onClick(productBeans.get(position));
				buyImg = holder.imgAnim;
				executAnim(buyImg);
			}
		});
		holder.buyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickItem.onClick(productBeans.get(position));
				buyImg = holder.imgAnim;
				executAnim(buyImg);
			}
		});
		// Every row except the selected one gets a grey background.
		if (selectedIndex != position) {
			holder.backLayout.setBackgroundColor(Color.GRAY);
		} else {
			holder.backLayout.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public int getCount() {
		if (productBeans == null)
			return 0;
		return productBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return productBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProdutViewHolder holder;
		if (convertView != null) {
			holder = (ProdutViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.ewj_shop_hour_buy_product_list_item, null);
			holder = new ProdutViewHolder(convertView);
			convertView.setTag(holder);
		}
		setHolder(position, holder);
		return convertView;
	}

	/**
	 * 设置选中的商品位置
	 * @param position
	 */
	public void setSelectedIndex(int position) {
		selectedIndex = position;
	}

	/**
	 * Replaces the data without notifying the list, so a refresh is up to the caller.
	 */
	public void setmProductBeans(List<ProductInfoBean> productBeans) {
		this.productBeans = productBeans;
	}

	public class ProdutViewHolder {

		TextView name;
		ImageView productImg;
		ImageView imgAnim;
		TextView sellPoint;
		TextView price;
		RelativeLayout buyLayout;
		TextView buyBtn;
		LinearLayout backLayout;

		public ProdutViewHolder(View view) {
			backLayout = (LinearLayout) view.findViewById(R.id.shop_hour_buy_product_list_item_layout);
			name = (TextView) view.findViewById(R.id.shop_hour_buy_product_name);
			productImg = (ImageView) view.findViewById(R.id.shop_hour_buy_product_img);
			imgAnim = (ImageView) view.findViewById(R.id.shop_hour_buy_product_img_anim);
			sellPoint = (TextView) view.findViewById(R.id.shop_hour_buy_product_sell_point);
			price = (TextView) view.findViewById(R.id.shop_hour_buy_product_price);
			buyLayout = (RelativeLayout) view.findViewById(R.id.shop_hour_buy_product_buy_btn_layout);
			buyBtn = (TextView) view.findViewById(R.id.shop_hour_buy_product_buy_btn);

		}
	}

	/**
	 * 定义点击“去购买”的接口
	 */
	public interface OnClickItem {
		public void onClick(ProductInfoBean product);
	}
}
