/*
 * Displays a product's attribute list in a bottom sheet with a close button. The list given to the
 * constructor is held until onCreate, where the layout is inflated and the list is handed to a
 * ProductAttrAdapter for the list view. The dialog has no callback and returns nothing to its
 * caller.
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
import android.widget.ListView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.product.ProductAttrAdapter;
import com.britevel.cre.crv.ewj.bean.ProductAttrBean;

import java.util.List;

public class ProductAttrDialog extends Dialog {

    private Context context;
    private List<ProductAttrBean> attrs;

    public ProductAttrDialog(Context context, List<ProductAttrBean> attrs) {
        super(context, R.style.ActionSheetDialog);
        this.context = context;
        this.attrs = attrs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity, together with the ActionSheetDialog style from the constructor, places
        // the dialog as a sheet at the screen bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ewj_product_detail_bottom_dialog, null);
        setContentView(linearLayout);

        linearLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ListView listView = (ListView)linearLayout.findViewById(R.id.listview);
        // The adapter receives the same list reference, so the list should be complete before the
        // dialog is first shown.
        listView.setAdapter(new ProductAttrAdapter(context, attrs));
    }
}
