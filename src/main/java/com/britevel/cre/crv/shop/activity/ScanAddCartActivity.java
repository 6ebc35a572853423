/*
 * Turns a scanned barcode into an add-to-cart action for one shop whose id arrives as the
 * "shop_id" intent extra. Each scan is looked up through shopManager with this activity as
 * observer. The lookup reply opens a confirm dialog, and confirming sends an add-to-cart request.
 * Both replies return to the one update method, which tells them apart by response type.
 */
package com.britevel.cre.crv.shop.activity;

import android.os.Bundle;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.bean.ProductInfoBean;
import com.britevel.cre.crv.shop.response.product.AddToCartResponse;
import com.britevel.cre.crv.shop.response.product.GetProInfoResponse;
import com.britevel.cre.crv.shop.scan.BaseShopScanActivity;

/**
 * 扫码加购物车activity
 */
public class ScanAddCartActivity extends BaseShopScanActivity implements
		TaskObserver {
	/**
	 * Read once in onCreate and passed with every scanned barcode to the product lookup.
	 */
	private String shopId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null)
			shopId = getIntent().getStringExtra("shop_id");
		// When StringUtils reports the id empty, the activity finishes and shows a toast.
		if (StringUtils.isEmpty(shopId)) {
			finish();
			ToastUtils.show(this, "店号不正确");
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		String shopName = getIntent().getStringExtra("shop_name");
		if (shopName != null)
			shopNameText.setText(shopName);
	}

	@Override
	protected void onScanned(String barCode) {
		loadProductByBarCode(shopId, barCode);
	}

	private void loadProductByBarCode(final String shopId, String barCode) {
		shopManager.getProInfoByBarCode(this,
				R.string.ewj_shop_product_info_loading, shopId, barCode, this);
	}

	/**
	 * Shows name and member price string; both buttons call resumeScan, so scanning resumes
	 * whichever is pressed.
	 */
	private void showAddToCartDialog(final ProductInfoBean product) {
		ContextDialog.CancelSubmitCallback callback = new ContextDialog.CancelSubmitCallback() {
			@Override
			public void submit() {
				shopManager.addToCart(ScanAddCartActivity.this,
						R.string.ewj_shop_product_add_cart, product.id,
						product.skuId, product.amout, "normal_add2cart",
						ScanAddCartActivity.this);
				// Runs as soon as addToCart returns, without waiting for update to receive the
				// reply.
				resumeScan();
			}

			@Override
			public void cancel() {
				resumeScan();
			}
		};
		showTitledDialog(getResources().getString(R.string.ewj_shop_scan_result), product.name+" "+product.memberPriceString, getStringById(R.string.ewj_shop_scan_giveup),getStringById(R.string.ewj_shop_scan_add_cart1), true, callback);
	}

	@Override
	public void update(TaskObservable action, BaseResponse response) {
		// A null response for either request is reported as a network error.
		if (response == null) {
			ToastUtils.show(this, getString(R.string.network_error));
			return;
		}
		if (response instanceof GetProInfoResponse) {
			GetProInfoResponse res = (GetProInfoResponse) response;
			if (res != null) {
				if (res.productBean == null) {
					ToastUtils.show(this,
							getString(R.string.ewj_shop_scan_get_info));
				} else if (res.productBean != null) {
					showAddToCartDialog(res.productBean);
				}
			}
		}
		if (response instanceof AddToCartResponse) {
			AddToCartResponse res = (AddToCartResponse) response;
			// A non-empty error_code is shown as-is; success shows only when state is non-null, so
			// a reply with neither shows nothing.
			if (!StringUtils.isEmpty(res.error_code)) {
				ToastUtils.show(this, res.error_code);
			} else if (res.state != null) {
				ToastUtils.show(this, getString(R.string.ewj_shop_scan_add_ok));
			}
		}
	}
}
