/*
 * Fills an order list with one row per order, showing time, real price, item count, order number,
 * state, an optional sign code and a grid of product thumbnails. getView recycles rows through a
 * tagged holder and hands them to bindOrder. bindOrder first resets the pay and action buttons,
 * then runs its passes in order: sign state, pay type, logistics and thumbnails. Each pass can
 * overwrite the text, style and click listener that an earlier pass gave the single shared action
 * button. Clicks go to the OrderActionListener with the row position, and a tap on the order
 * number copies it to the clipboard.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.ui.NoClickGridView;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private List<OrderBean> orders;
	/**
	 * May be null. Every click handler checks it and does nothing when it is absent.
	 */
	private OrderActionListener actionListener;
	/**
	 * Must be non-null, because bindOrder calls equals on it in both branches of the sign-state
	 * check.
	 */
	private String channel;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */

	@Override
	public int getCount() {
		return (null != orders ? orders.size() : 0);
	}

	/**
	 * 订单列表操作接口
	 */
	public interface OrderActionListener {
		/**
		 * 订单评价
		 * 
		 * @param childPosition
		 *            void
		 */
		void commentOrder(int childPosition);

		/**
		 * 取消订单
		 * 
		 * @param childPosition
		 * @param orderId
		 *            void
		 */
		void cancelOrder(int childPosition, String orderId);

		/**
		 * 支付订单
		 * 
		 * @param childPosition
		 * @param orderId
		 *            void
		 */
		void payOrder(int childPosition, String orderId);

		/**
		 * 物流跟踪
		 * 
		 * @param childPosition
		 * @param orderId
		 *            void
		 */
		void goOrderTracking(int childPosition, String orderId);

		/**
		 * 订单详情
		 * 
		 * @param childPosition
		 * @param orderState
		 *            void
		 */
		void goOrderDetail(int childPosition, String orderState);
	}

	/**
	 * 修改渠道下的订单集合
	 * 
	 * @param orderState
	 *            void
	 */
	public void setmProductBeans(List<OrderBean> orderState) {
		// Swaps in a new list without calling notifyDataSetChanged, so the caller must do that.
		// The cancel, pay and tracking handlers read orders.get(position) at click time, so they
		// see the new list.
		this.orders = orderState;
	}

	/**
	 * 构造方法
	 * 
	 * 
	 * @param context
	 * @param mProductBeans
	 * @param channel
	 * @param actionListener
	 */
	public OrderListAdapter(Context context, List<OrderBean> mProductBeans, String channel, OrderActionListener actionListener) {
		this.context = context;
		this.orders = mProductBeans;
		this.actionListener = actionListener;
		this.channel = channel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 订单数据处理
	 */
	public class OrderViewHolder {
		/** 订单的发送时间. */
		TextView orderTimeView;
		/** 订单的实际花费. */
		TextView amountView;
		/** 支付方式. */
		TextView payWayView;
		/** 支付按钮. */
		TextView payButton;
		/** 订单单元数量. */
		TextView orderUnitView;
		/** 填单编号及复制按钮. */
		TextView orderNumView;
		/** 订单评价 按钮. */
		TextView commentButton;
		/** 订单状态. */
		TextView stateView;
		/** 签收码. */
		TextView signCodeView;
		/** grid view显示产品图片. */
		NoClickGridView productGrid;
		LinearLayout topLayout;

		public OrderViewHolder(View view) {
			this.orderTimeView = (TextView) view.findViewById(R.id.order_time);
			this.amountView = (TextView) view.findViewById(R.id.order_amount);
			this.payWayView = (TextView) view.findViewById(R.id.order_pay_way);
			this.payButton = (TextView) view.findViewById(R.id.order_pay);
			this.orderUnitView = (TextView) view.findViewById(R.id.order_num_unit);
			this.orderNumView = (TextView) view.findViewById(R.id.order_num);
			this.commentButton = (TextView) view.findViewById(R.id.order_comment);
			this.stateView = (TextView) view.findViewById(R.id.order_state);
			this.signCodeView = (TextView) view.findViewById(R.id.order_sign_for_code);
			this.productGrid = (NoClickGridView) view.findViewById(R.id.ewj_order_gridView);
			this.topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created only for a freshly inflated row. Recycled rows return it from the
		// tag, and bindOrder then rebinds every field.
		final OrderViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ewj_order_list_item, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		bindOrder(position, holder);
		return convertView;
	}

	/**
	 * 处理订单显示
	 * 
	 * @param position
	 * @param holder
	 *            void
	 */
	private void bindOrder(final int position, OrderViewHolder holder) {
		// This order is captured for the detail and copy listeners. The cancel, pay and tracking
		// listeners look the order up again in the list when clicked.
		final OrderBean order = this.orders.get(position);
		holder.orderTimeView.setText(order.createTime);
		holder.amountView.setText(order.fTotalOrderRealPrice);
		holder.orderUnitView.setText("共 " + order.totalAmount + " 件");
		holder.orderNumView.setText(order.orderNum);
		// 重置按钮状态
		holder.payButton.setVisibility(View.GONE);
		// The comment button is shared by the comment, cancel and tracking actions. Its
		// visibility, listener, colors and text are reset on every bind so a recycled row does not
		// keep the previous order's action.
		holder.commentButton.setVisibility(View.GONE);
		holder.commentButton.setOnClickListener(null);
		holder.commentButton.setTextColor(context.getResources().getColor(R.color.catalog_text_color));
		holder.commentButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		holder.commentButton.setText("");
		holder.payWayView.setText("");// 支付方式
		// The raw state is the default label, and later branches may replace it. For example,
		// ORDER_TO_BE_APPROVAL under payType "300" is shown as ORDER_TO_BE_PAY.
		holder.stateView.setText(order.orderState);// 订单的状态

		// 处理销售订单状态更新
		if (order.orderState.equals(Enums.OrderStateType.ORDER_HAS_SIGN.value)) {
			// 渠道为EWJ_WJS或支付状态为待付款时不显示评价按钮,否则显示已签收及评价按钮
			if (channel.equals(Enums.ChannelType.EWJ_WJS.value) || order.payStateName.equals(Enums.OrderStateType.ORDER_TO_BE_PAY.value)) {
			} else {
				// 订单的状态已签收
				holder.stateView.setText(Enums.OrderStateType.ORDER_HAS_SIGN.value);
				// 已签收,出现待评价按钮
				holder.commentButton.setText(Enums.OrderStateType.ORDER_TO_BE_DISCUSS.value);
				// Reached only for signed orders outside the EWJ_WJS channel whose pay state is
				// not ORDER_TO_BE_PAY. The button becomes a red comment action.
				holder.commentButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.commentButton.setBackgroundResource(R.drawable.shap_conner_red_selector);
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.commentOrder(position);
						}
					}
				});
				// The flags are strings compared with the literal first, so null counts as false.
				// isApprise and hasRelAppraise both "true" shows ORDER_HAS_DISCUSS. isApprise
				// "true" alone shows ORDER_REL_APPRAISE. Otherwise the label stays
				// ORDER_TO_BE_DISCUSS. The comment listener stays attached in all three cases.
				if ("true".equals(order.isApprise)) {
					if ("true".equals(order.hasRelAppraise)) {
						holder.stateView.setText(Enums.OrderStateType.ORDER_HAS_SIGN.value);
						// 不需要评论
						holder.commentButton.setText(Enums.OrderStateType.ORDER_HAS_DISCUSS.value);
					} else {
						holder.stateView.setText(Enums.OrderStateType.ORDER_HAS_SIGN.value);
						// 需要评论
						holder.commentButton.setText(Enums.OrderStateType.ORDER_REL_APPRAISE.value);
					}
				}
			}
			// Signed orders always hide the sign code.
			holder.signCodeView.setVisibility(View.GONE);
		} else {// 处理签收码
			// The sign code appears only for the EWJ_WJS or EWJ_OLE channels, when a code is
			// present and the order is neither cancelled nor awaiting payment. Every other
			// unsigned order hides it, which also clears it on a recycled row.
			if ((channel.equals(Enums.ChannelType.EWJ_WJS.value) || channel.equals(Enums.ChannelType.EWJ_OLE.value))
					&& !TextUtils.isEmpty(order.signCode) && !order.orderState.equals(Enums.OrderStateType.ORDER_HAS_CANCEL.value)
					&& !order.orderState.equals(Enums.OrderStateType.ORDER_TO_BE_PAY.value)) {
				holder.signCodeView.setText(context.getResources().getString(R.string.order_sign_for_code) + order.signCode);
				holder.signCodeView.setVisibility(View.VISIBLE);
			} else {
				holder.signCodeView.setVisibility(View.GONE);
			}
		}

		// 处理支付
		if (order.payType.equals("300")) {
			// payType is compared for every order, so it must be non-null. Under "300", an order
			// awaiting approval is labelled as awaiting payment and gets a cancel action on the
			// shared button plus a visible pay button. Other states under this pay type keep both
			// buttons in their reset state.
			if (order.orderState.equals(Enums.OrderStateType.ORDER_TO_BE_APPROVAL.value)) {// 待客服审核是待付款
				holder.stateView.setText(Enums.OrderStateType.ORDER_TO_BE_PAY.value);
				// 显示出取消订单按钮
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setText(R.string.order_cancel_order);
				holder.commentButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.commentButton.setBackgroundResource(R.drawable.shap_conner_red_selector);
				holder.commentButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							// The order id is read from the list at click time, not from the
							// captured order.
							actionListener.cancelOrder(position, orders.get(position).orderId);
						}
					}
				});
				// 显示支付按钮
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payWayView.setText(R.string.order_pay_on_line);
				holder.payButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.payOrder(position, orders.get(position).orderId);
						}
					}
				});
			}
		} else if (order.payType.equals("301")) {
			// 待客服审核
			if (order.orderState.equals(Enums.OrderStateType.ORDER_TO_BE_APPROVAL.value)) {
				// Under "301", an order awaiting approval keeps its approval label and gets the
				// cancel action, but no pay button.
				holder.stateView.setText(Enums.OrderStateType.ORDER_TO_BE_APPROVAL.value);
				// 显示出取消订单按钮
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setText(R.string.order_cancel_order);
				holder.commentButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.commentButton.setBackgroundResource(R.drawable.shap_conner_red_selector);
				holder.commentButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.cancelOrder(position, orders.get(position).orderId);
						}
					}
				});
			}
			// Set for every "301" order whatever its state. The "300" branch sets its pay-way text
			// only for orders awaiting approval.
			holder.payWayView.setText(R.string.order_pay_off_line);
		}

		// 处理物流跟踪
		if (Enums.ChannelType.EWJ_WJS.value.equals(channel)) {
			// Runs after the pay pass, so for a matching state it replaces any cancel action given
			// to the shared button above. The EWJ_WJS channel offers tracking for ORDER_HAS_ORDER,
			// ORDER_IN_THE_STOCK, ORDER_HAS_OUTBOUND and ORDER_IN_THE_DISTRIBUTION.
			if ((order.orderState.equals(Enums.OrderStateType.ORDER_HAS_ORDER.value)
					|| order.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_STOCK.value)
					|| order.orderState.equals(Enums.OrderStateType.ORDER_HAS_OUTBOUND.value)
					|| order.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_DISTRIBUTION.value))) {
				holder.commentButton.setText(R.string.order_logistic);
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.commentButton.setBackgroundResource(R.drawable.shap_conner_red_selector);
				holder.commentButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.goOrderTracking(position, orders.get(position).orderId);
						}
					}
				});
			}
		} else {// 显示物流跟踪
			// Other channels offer tracking only for ORDER_HAS_OUTBOUND and ORDER_IN_THE_STOCK.
			if (order.orderState.equals(Enums.OrderStateType.ORDER_HAS_OUTBOUND.value) || order.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_STOCK.value)) {
				holder.commentButton.setText(R.string.order_logistic);
				holder.commentButton.setVisibility(View.VISIBLE);
				holder.commentButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.commentButton.setBackgroundResource(R.drawable.shap_conner_red_selector);
				holder.commentButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.goOrderTracking(position, orders.get(position).orderId);
						}
					}
				});
			}
		}

		// 处理grid view adapter展示图片
		ProductImageAdapter productImageAdapter = new ProductImageAdapter(context, order.products);
		// A new thumbnail adapter is built on every bind, so a recycled row shows the current
		// order's products.
		holder.productGrid.setAdapter(productImageAdapter);
		// 订单详情
		holder.topLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					// Passes the state captured at bind time, not the list's current entry.
					actionListener.goOrderDetail(position, order.orderState);
				}
			}
		});

		holder.orderNumView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copyToClipboard(order.orderNum);
			}

		});
	}

	/**
	 * 复制订单号
	 * 
	 * @param text
	 *            void
	 */
	private void copyToClipboard(String text) {
		// The order number is used as both the clip label and the clip text, and a fixed toast
		// confirms the copy.
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText(text, text));
		ToastUtils.show(context, "复制订单号成功");
	}
}
