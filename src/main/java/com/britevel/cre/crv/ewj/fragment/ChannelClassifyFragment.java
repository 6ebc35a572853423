/*
 * Shows a grid of products parsed from a JSON list in the fragment arguments, and handles taps and
 * add-to-cart for them. onCreate builds the adapter, and onCreateView later attaches it to the
 * grid. An add-to-cart tap sends addProductToCart directly when the product has a skuId; otherwise
 * it first requests the product's attributes. The fragment is passed as the observer, so both
 * replies come back through update. For an attributes reply, update adds a single SKU to the cart
 * or opens the detail page when there are several.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.adapter.OnClickItem;
import com.britevel.cre.crv.ewj.adapter.channel.EwjFreshProductListAdapter;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.utils.StatisticsUtil;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjGridView;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>class name：ChannelClassifyFragment</p>
 * ======================================
 * <p>class describe： 悦空间 全球购 店商品分类Fragment</p>
 */
public class ChannelClassifyFragment extends BaseFragment implements OnItemClickListener{
	private Context context;
	private EwjFreshProductListAdapter productGridViewAdapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		List<ProductInfoBean> list = null;
		try {
			// A missing or empty argument gives an empty list. Any exception, such as a null
			// arguments bundle or bad JSON, also falls back to an empty list, so the adapter
			// always gets a non-null list.
			String content = getArguments().getString(EwjConstants.EWJ_CHANNEL_CLASSIFY);
			list = TextUtils.isEmpty(content)?new ArrayList<ProductInfoBean>():JSON.parseObject(content, new TypeReference<List<ProductInfoBean>>() {
			});
		} catch (Exception e) {
			list = new ArrayList<ProductInfoBean>();
			e.printStackTrace();
		}

		OnClickItem onClickItem = new OnClickItem() {

			@Override
			public void onItemClick(ProductInfoBean useItem) {

			}

			@Override
			public void onAddCartClick(ProductInfoBean useItem) {
				// Either path adds a quantity of 1. Without a skuId the add is postponed until
				// update receives the attributes.
				if(TextUtils.isEmpty(useItem.skuId))//没有sku需要查询商品信息
					getProductAttr(useItem);
				else { //有sku直接加入购物车
					addToCart(useItem.realProductId, useItem.skuId, 1);
				}

			}
		};
		productGridViewAdapter = new EwjFreshProductListAdapter(context, list, onClickItem);
	}

	/**
	 * 获取商品详细信息/弹出订购窗口
	 */
	private void getProductAttr(ProductInfoBean product) {
		// The string id is the prompt shown while waiting. The reply reaches update as a
		// GetProductAttrsResponse.
		manager.getProductAttr(context, R.string.get_product_attrs, product.id, this);
	}

	/**
	 * 添加商品到购物车
	 */
	private void addToCart(String realProductId, String skuIdString,int number) {
		// The mallEcode is always the EWJ_KJJP channel value and ecode is empty. The reply reaches
		// update as an AddProductToCartResponse.
		manager.addProductToCart(context, R.string.adding_product_to_cart, realProductId, skuIdString, number, Enums.ChannelType.EWJ_KJJP.value, "", this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ewj_channel_global_recommend_fragment, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		EwjGridView gvclassify = (EwjGridView) view.findViewById(R.id.channel_global_buy_classify_gridview);
		gvclassify.setFocusable(false);
		gvclassify.setAdapter(productGridViewAdapter);
		gvclassify.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The product comes from the clicked view's tag, not from the position, and views without
		// a tag are ignored.
		ProductInfoBean  product = (ProductInfoBean) arg1.getTag(R.id.tag_first);
		if (product != null) {
			StatisticsUtil.getInstance().onEvent(context, Enums.EventType.GLOBAL_RECOMMEND);
			// 跳转详情页面
			goDetail(product);
		}
	}

	/**
	 * <p>方法描述：商品详情</p>
	 * @param product
	 * @return void
	 */
	private void goDetail(ProductInfoBean product) {

		Intent intent = new Intent(context, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
        // The detail page receives the channel type and the serialized product. SINGLE_TOP reuses
        // an existing detail activity if it is already on top.
        bundle.putString(EwjConstants.CHANNEL_CATALOG_TYPE, Enums.ChannelType.EWJ_KJJP.value);
		bundle.putSerializable("push_detail_product", product);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public void update(TaskObservable observable, BaseResponse response) {

		super.update(observable, response);

		// A null response is treated as a network failure.
		if (response == null)
			EwjToast.show(context, R.string.network_error);
		else if (response instanceof GetProductAttrsResponse) {
			GetProductAttrsResponse resp = (GetProductAttrsResponse) response;
			// Success is a state equal to "ok" ignoring case, so "OK" also counts.
			if (!TextUtils.isEmpty(resp.state) && resp.state.equalsIgnoreCase("ok"))//请求成功
			{
				if (resp.skuses != null && resp.skuses.size() > 0) { //有sku才执行

					// One SKU is added straight to the cart. Two or more open the detail page so
					// the user can pick one.
					if (resp.skuses.size() == 1) { //只有一个直接加入购物车，不需要跳转
						addToCart(resp.productId , resp.skuses.get(0).id, 1);
					}
					if (resp.skuses.size() > 1) {
						// Only the id is set, so the detail page gets a bare product to load from.
						ProductInfoBean product = new ProductInfoBean();
						product.id = resp.productId;
						//有多个sku跳转至商品详情页面进行选择
						goDetail(product);

					}
				}else {
					EwjToast.show(context, ToolUtils.toastMsg("error"));
				}
			} else {
				EwjToast.show(context, ToolUtils.toastMsg("error"));
			}
		} else if (response instanceof AddProductToCartResponse) {
			AddProductToCartResponse resp = (AddProductToCartResponse) response;
			if (resp.state) {
				EwjToast.show(context, R.string.add_product_to_cart_succ);
				//更改购物车显示数量
				((GlobalBuyActivity)context).setCartViewNumber(resp.currentCount,true);
			} else {
				// A server message is preferred. Without one, the toast text is derived from
				// error_code.
				if(!StringUtils.isEmpty(resp.msg))
					EwjToast.show(context, resp.msg);
				else
					EwjToast.show(context, ToolUtils.toastMsg(resp.error_code));

			}
		} 
	}
}
