/*
 * Handles what the scanner decodes. Coupon addresses open in MyEwjItemActivity, while
 * product-detail addresses and numeric barcodes start a product lookup whose response arrives in
 * update. A found product id leads to ProductDetailActivity. Any miss or unrecognised code shows a
 * dialog offering to keep scanning or to leave. Each successful route calls finish(), so the
 * scanner page does not stay behind the page it opened.
 */
package com.britevel.cre.crv.ewj.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.search.GetProInfoResponse;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.zbar.lib.CaptureActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 扫描结果展示
 */
public class ScanSearchActivity extends CaptureActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void update(TaskObservable o, BaseResponse response) {
		// A null response is reported as a network error. Responses of any other type fall through
		// with no action.
		if (null == response) {
			ToastUtils.show(this, getString(R.string.network_error));
			return;
		}
		if (response instanceof GetProInfoResponse) {
			GetProInfoResponse mResponse = (GetProInfoResponse) response;
			if (mResponse != null && mResponse.state != null) {
				if (mResponse.state.equals("ok")) {
					if (mResponse.productList != null
							&& mResponse.productList.size() > 0) {
						String pid = mResponse.productList.get(0).id;// 通过条码查询到的商品信息是列表,取第一个对象pid.
						// An empty id counts as no result, so exactly one of the two branches
						// below runs.
						if (!StringUtils.isEmpty(pid)) {
							showProductDetail(pid);
						}
						if (StringUtils.isEmpty(pid)) {
							showNoResultDialog();
						}
					} else {
						// 商品不存在
						showNoResultDialog();
					}
				} else {
					showNoResultDialog();
				}
			} else {
				showNoResultDialog();
			}
		}
	}

	// 如果是优惠券详情，跳转到优惠券详情页面进行显示。如果是商品详情，就查询商品后跳转到商品详情进行显示。
	@Override
	protected void handleDecode(String url) {

		// The checks run in a fixed order: coupon address, then product address, then all-digit
		// barcode. Anything else is a miss.
		if (isCouponInfoUrl(url)) {
			// 优惠券详情地址
			Intent intent = new Intent(this, MyEwjItemActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("item_name", "\u4f18\u60e0\u5377");
			// The scanned url is passed on with a mode query appended, e.g. a url ending in
			// appCoupon/5 becomes appCoupon/5?mode=android.
			intent.putExtra("item_url", url + "?mode=android");
			intent.putExtra("item_show", true);
			startActivity(intent);
			finish();
		} else if (isProudctInfoUrl(url)) {
			// 判断url是否是商品详情
			String pid = url.substring(url.indexOf("p_"));
			queryProductByBarcode(null, pid);
		} else if (StringUtils.isNumber(url)) {
			// 判断url是否是商品条码,进行查询商品接口
			queryProductByBarcode(url, null);
		} else {
			showNoResultDialog();
		}
	}

	/**
	 * 判断url是否是优惠券详情地址
	 * 
	 * @param url
	 * @return true-是优惠券详情地址, false-不是优惠券详情地址
	 */
	public boolean isCouponInfoUrl(String url) {
		// Null or blank input is never treated as a coupon address.
		if (url == null || url.trim().equals("")) {
			return false;
		}
		// The configured domain is matched literally, and only at the start of the url.
		Pattern pattern = Pattern.compile("^" + Pattern.quote(EwjApplication.mConfigCaches
				.get(Enums.RequestMethod.DOMAIN.value) + "appCoupon/"));
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断url是否是商品详情地址
	 * 
	 * @param url
	 * @return true-是商品详情地址, false-不是商品详情地址
	 */
	public boolean isProudctInfoUrl(String url) {
		if (url == null || url.trim().equals("")) {
			return false;
		}
		// Unlike the coupon check, this text is neither quoted nor anchored. find() therefore
		// accepts a match anywhere in the url, and the characters of the domain are read as regex
		// syntax.
		Pattern pattern = Pattern
				.compile(EwjApplication.mConfigCaches
						.get(Enums.RequestMethod.DOMAIN.value)
						+ "mobileApp/index.jsx#/productDetailPage/");
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 商品详情页
	 * 
	 * @param pid
	 */
	private void showProductDetail(String pid) {
		if (!StringUtils.isEmpty(pid)) {
			// Only id is set on the bean before it is tracked and handed to the detail page under
			// the push_detail_product key.
			ProductInfoBean bean = new ProductInfoBean();
			bean.id = pid;
			Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value,
					bean.name, bean.memberPrice, bean.id);
			Intent intent = new Intent(this, ProductDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("push_detail_product", bean);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}

	// 二维码解析出来的内容不存在时，显示的结果提示
	private void showNoResultDialog() {
		ContextDialog.CancelSubmitCallback cancelSubmitCallback = new ContextDialog.CancelSubmitCallback() {
			@Override
			public void submit() {
				// Submit calls continueScan(). Cancel closes the page.
				continueScan();
			}

			@Override
			public void cancel() {
				finish();
			}
		};

		showResDialogWithButtons(R.string.ewj_search_scan_null,
				getStringById(R.string.ewj_shop_scan_giveup),
				getStringById(R.string.ewj_shop_scan_add_cart),
				cancelSubmitCallback);

	}

	/**
	 * 根据条码或者商品ID查询商品
	 * 
	 * @param barcode
	 * @param productId
	 */
	private void queryProductByBarcode(String barcode, String productId) {
		// Exactly one of barcode and productId is non-null, as handleDecode passes them. The
		// answer comes back through update as a GetProInfoResponse.
		requestManager.getProductByBarcode(this, 0, barcode, productId, this);
	}

	// 按下返回键时直接关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page and returns false without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
