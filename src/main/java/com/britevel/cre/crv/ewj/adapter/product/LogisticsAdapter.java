/*
 * Shows the tracking records of one shipment as a timeline list, reusing recycled rows through a
 * view holder stored in the view tag. getView only inflates a row or recovers its holder. bindItem
 * then resets every row to the gray default look. For position 0 alone, it switches to red text, a
 * red dot, a hidden top line and the red_circle_scale animation on the tag icon.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.LogisticsInfoBean;

import java.util.List;

/**
 * <ul>
 * <li>Description:物流信息列表</li>
 * 
 */
public class LogisticsAdapter extends BaseAdapter {
	/** 上下文对象. */
	private Context				context;				// context

	/** 物流信息. */
	private List<LogisticsInfoBean>	logistics;				// product beans

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            the context
	 * @param logisticsBeans
	 *            the logistics info list
	 * 
	 *            void
	 */
	public LogisticsAdapter(Context context, List<LogisticsInfoBean> logisticsBeans) {
		this.context = context;
		// The list is kept by reference, and getCount treats null as empty.
		this.logistics = logisticsBeans;
	}

	/**
	 * 物流信息
	 * 
	 */
	public class LogisticsViewHolder {

		/** The time view. */
		TextView	timeView;			// 物流发布的时间

		/** The desc view. */
		TextView	descView;			// 描述view

		/** 状态圆点. */
		ImageView	stateIcon;

		/** 状态圆点的动画标记. */
		ImageView	stateTagIcon;

		/** The top line. */
		View		topLine;			// 上部的分割线

		/** The bottom line. */
		View		bottomLine;

		public LogisticsViewHolder(View view) {
			timeView = (TextView) view.findViewById(R.id.time);
			descView = (TextView) view.findViewById(R.id.desc);
			stateIcon = (ImageView) view.findViewById(R.id.iv_state);
			stateTagIcon = (ImageView) view.findViewById(R.id.iv_state_tag);
			topLine = view.findViewById(R.id.line_top);
			bottomLine = view.findViewById(R.id.line_bottom);
		}
	}

	/**
	 * 获取物流信息个数
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return null == logistics ? 0 : logistics.size();
	}

	/**
	 * 获取物流项的某一项信息
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(final int i) {
		return this.logistics.get(i);
	}

	/**
	 * 获取相应列表项的标识
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int i) {
		return i;
	}

	/**
	 * 获取相应列表项控件
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, final ViewGroup viewgroup) {
		LogisticsViewHolder holder = null;
		if (null == view) {
			// A row is inflated only when there is nothing to recycle. Its holder is saved in the
			// tag, so a reused row skips the findViewById lookups.
			view = LayoutInflater.from(this.context).inflate(R.layout.ewj_order_logistics_item, null);
			holder = new LogisticsViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (LogisticsViewHolder) view.getTag();
		}
		bindItem(position, holder);
		return view;
	}

	/**
	 * 绑定视图
	 * 
	 * @param position
	 *            the position
	 * @param holder
	 *            the holder void
	 */
	private void bindItem(final int position, final LogisticsViewHolder holder) {
		// Every visible property is set back to its default first because rows are recycled.
		// Without this, a row that last showed position 0 would keep its red text, hidden top line
		// and visible tag icon when reused for a later record.
		LogisticsInfoBean info = this.logistics.get(position);
		holder.timeView.setText(info.time);
		holder.descView.setText(info.desc);
		holder.timeView.setTextColor(this.context.getResources().getColor(R.color.center_text_color));
		holder.descView.setTextColor(this.context.getResources().getColor(R.color.center_text_color));
		holder.topLine.setVisibility(View.VISIBLE);
		holder.bottomLine.setVisibility(View.VISIBLE);
		holder.stateIcon.setVisibility(View.VISIBLE);
		holder.stateIcon.setImageResource(R.drawable.ic_gray_circle_icon);
		holder.stateTagIcon.setVisibility(View.GONE);
		// Position 0 is drawn as the head of the timeline. Its top line is made INVISIBLE rather
		// than GONE, so the row keeps the same layout spacing as the others.
		if (position == 0) {// 第一条记录，显示红色点和红色文本
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.timeView.setTextColor(this.context.getResources().getColor(R.color.text_red_color));
			holder.descView.setTextColor(this.context.getResources().getColor(R.color.text_red_color));
			holder.stateIcon.setImageResource(R.drawable.ic_red_circle);
			holder.stateTagIcon.setVisibility(View.VISIBLE);
			// The animation is loaded and started on every bind of the first row, so it starts
			// again whenever that row is redrawn.
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this.context, R.anim.red_circle_scale);
			holder.stateTagIcon.startAnimation(hyperspaceJumpAnimation);
		}
	}
}
