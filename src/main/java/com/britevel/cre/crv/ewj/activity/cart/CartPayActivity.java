/*
 * Opens the checkout page for a cart. It takes a relative path from the "cart_to_pay" intent extra
 * and prefixes it with a base URL from EwjApplication.mConfigCaches, chosen by channel. The result
 * is shown in a WebFragment added to the cart_to_pay_webview container.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.fragment.WebFragment;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.LogUtils;

@SuppressLint("NewApi")
public class CartPayActivity extends BaseActivity {

    private Intent payIntent;
    private String payUrl;
    private WebFragment webFragment;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ewj_cart_pay);
        // Sets the app-wide AppConfig.isShowingGuide flag every time this screen is created.
        AppConfig.isShowingGuide = true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onViewsReady() {

        payIntent = this.getIntent();

        payUrl = payIntent.getStringExtra("cart_to_pay");
        if (payUrl != null) {
            // lastIndexOf > -1 means the path contains the EWJ_OLE channel value anywhere, and
            // then the OLE_ORDER_FORM base is used; every other path gets the NEW_ORDER_FORM base.
            if (payUrl.lastIndexOf(Enums.ChannelType.EWJ_OLE.value) > -1) {
                payUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_ORDER_FORM.value) + payUrl;
            }else {
                payUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.NEW_ORDER_FORM.value) + payUrl;
            }
        }else {
            this.finish();
        }

        LogUtils.d("CartPayActivity", "cart to pay url:" + payUrl);

        transaction = getFragmentManager().beginTransaction();
        webFragment = new WebFragment().getInstance(this, payUrl);
        transaction.add(R.id.cart_to_pay_webview, webFragment);
        transaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the down action of the back key finishes the screen, and returning true keeps
            // that key event from reaching the default back handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
