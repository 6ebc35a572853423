/*
 * Cart icon made of an ImageView centered in a FrameLayout, with a BadgeView above it that shows
 * the item count. Counts arrive as text or as an int. Text is parsed into an int, and the int path
 * updates the badge and can add a short pulse animation.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.R;

/**
 * 标题栏的购物车图标, 右上角显示购物车商品数量
 */
public class CartView extends FrameLayout {

	private ImageView cartImage;
	private BadgeView numView;

	public CartView(Context context) {
		super(context);
		initViews(context);
	}

	public CartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		cartImage = new ImageView(context);
		cartImage.setImageResource(R.drawable.ic_shoppingcart);
		addView(cartImage, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		numView = new BadgeView(context);
		// Added after the image so it draws on top; its own layout parameters put it at the right
		// top corner.
		addView(numView);
	}

	public void setNum(String num, boolean anim) {
		// Null, blank or unparsable text becomes 0, which hides the badge; " 12 " is trimmed and
		// shows 12.
		int count = 0;
		if (!TextUtils.isEmpty(num)) {
			try {
				count = Integer.parseInt(num.trim());
			} catch (NumberFormatException e) {
				count = 0;
			}
		}
		setNum(count, anim);
	}

	/**
	 * @param anim 数量改变时是否放大一下数字
	 */
	public void setNum(int num, boolean anim) {
		numView.setBadgeCount(num);
		if (anim && num > 0) {
			// Scales from 1.0 to 1.5 about the badge center for 200ms, then plays once in reverse,
			// so one pulse lasts 400ms and ends at normal size. Counts of 0 or less skip it, since
			// the badge is hidden.
			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			animation.setRepeatCount(1);
			animation.setRepeatMode(Animation.REVERSE);
			numView.startAnimation(animation);
		}
	}
}
