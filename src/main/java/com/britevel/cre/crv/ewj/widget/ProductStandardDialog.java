/*
 * Lets the user pick product standards and a quantity in a bottom sheet, then passes the choice to
 * a StandardCallback. Constructor arguments are only stored. onCreate inflates the layout, shows
 * the image, name and price, and builds a ProductStandardListAdapter that shares the callback, so
 * standard choices are reported as they happen. setPrice, setStandardCallback and setStandardDatas
 * touch views or the adapter created in onCreate, so they are meant for a dialog that has already
 * been shown; confirming sends the pay flag, the stored prices and the quantity from the
 * ArithmeticView.
 */
package com.britevel.cre.crv.ewj.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.product.ProductStandardListAdapter;
import com.britevel.cre.crv.ewj.bean.ProductStandardBean;
import com.britevel.cre.crv.ewj.dialog.ProductStandardsDialog;
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductStandardDialog extends Dialog {

    private Context context;
    private TextView nameView;
    private TextView priceView;
    private TextView marketPriceView;
    private ArithmeticView arithmeticView;
    private NoScrollListview listView;
    /**
     * price and marketPrice hold the latest values from the constructor or from setPrice, and
     * these are what confirm reports.
     */
    private String imageUrl;
    private String price;
    private String marketPrice;
    private String name;
    private List<ProductStandardBean> standards;
    private StandardCallback callback;
    private ProductStandardListAdapter standardAdapter;
    /**
     * Passed back unchanged as isPay in comfirm; it stays false unless setPay is called.
     */
    private boolean pay;

    /**
     * Updates both the field and the existing adapter, because the adapter was built with the
     * earlier callback.
     */
    public void setStandardCallback(StandardCallback callback) {
        this.callback = callback;
        standardAdapter.setStandardCallback(callback);
    }

    public void setPay(boolean isPay) {
        pay = isPay;
    }

    public interface StandardCallback extends ProductStandardsDialog.ProductStandardCallback {
        void changeStandard(int groupIndex, int childIndex, String price, String marketPrice);
        void comfirm(boolean isPay, String price, String marketPrice, int number);
    }

    public ProductStandardDialog(Context context, String name, String price, String marketPrice, String imageUrl, List<ProductStandardBean> standards, StandardCallback callback) {
        super(context, R.style.ActionSheetDialog);
        this.context = context;
        this.imageUrl = imageUrl;
        this.name = name;
        this.price = price;
        this.marketPrice = marketPrice;
        this.standards = standards;
        this.callback = callback;
    }

    /**
     * Only priceView is refreshed here; marketPrice is stored for confirm, but marketPriceView is
     * not updated.
     */
    public void setPrice(String price, String marketPrice) {
        this.price = price;
        this.marketPrice = marketPrice;
        priceView.setText(price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ewj_product_detail_standard_dialog, null);
        setContentView(linearLayout);

        linearLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        SimpleDraweeView productImage = (SimpleDraweeView)linearLayout.findViewById(R.id.productImage);
        productImage.setImageURI(imageUrl);
        nameView = (TextView)linearLayout.findViewById(R.id.name);
        priceView = (TextView)linearLayout.findViewById(R.id.price);
        marketPriceView = (TextView)linearLayout.findViewById(R.id.market_price);
        listView = (NoScrollListview)linearLayout.findViewById(R.id.listView);
        standardAdapter = new ProductStandardListAdapter(context, standards, callback);
        listView.setAdapter(standardAdapter);

        nameView.setText(name);
        // Must follow the priceView lookup above, since setPrice writes to that view.
        setPrice(price, marketPrice);
        arithmeticView = (ArithmeticView)linearLayout.findViewById(R.id.arithmeticView);
        arithmeticView.setOnNumberChangedListener(numberListener);

        findViewById(R.id.comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // A zero quantity shows a toast and returns without dismissing, so the user
                    // can correct it. This check applies only when a callback is set; otherwise
                    // the dialog just closes.
                    if(arithmeticView.getTextNum() == 0) {
                        ToastUtils.show(context, R.string.product_num_format_error);
                        return;
                    }
                    callback.comfirm(pay, price, marketPrice, arithmeticView.getTextNum());
                }
                dismiss();
            }
        });
    }

    private ArithmeticView.OnNumberChangedListener numberListener = new ArithmeticView.OnNumberChangedListener() {

        @Override
        public void onNumberChanged(int view) {
        }

        @Override
        public void onNumberChanged(int viewId, int arg){
        }
    };

    /**
     * Builds a fresh adapter instead of updating the old one, wiring the current callback into it;
     * listView must already exist from onCreate.
     */
    public void setStandardDatas(List<ProductStandardBean> standards) {
        this.standards = standards;
        standardAdapter = new ProductStandardListAdapter(context, standards, callback);
        listView.setAdapter(standardAdapter);
    }
}
