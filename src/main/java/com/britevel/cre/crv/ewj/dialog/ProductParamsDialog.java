/*
 * A bottom sheet that lists ProductAttrBean entries through ProductAttrAdapter. Its close button
 * is the only action.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.product.ProductAttrAdapter;
import com.britevel.cre.crv.ewj.bean.ProductAttrBean;

import java.util.List;

public class ProductParamsDialog extends Dialog{

	private Context mContext;
	/**
	 * Read once in onCreate, when the adapter is built.
	 */
	private List<ProductAttrBean> list;
	
	public ProductParamsDialog(Context context,List<ProductAttrBean> bean) {
		super(context, R.style.ActionSheetDialog);
		this.mContext = context;
		this.list = bean;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Anchors the window to the bottom of the screen before the content is set.
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ewj_product_detail_bottom_dialog, null);
		setContentView(layout);
		layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The adapter is built from the list given to the constructor, and nothing rebuilds it
		// afterwards.
		ListView listView = (ListView) layout.findViewById(R.id.listview);
		ProductAttrAdapter adapter = new ProductAttrAdapter(mContext,list);
		listView.setAdapter(adapter);
	}
}
