/*
 * A bottom sheet for choosing a product's specification and quantity. It shows the image, name and
 * price, lists ProductStandardBean rows through ProductStandardListAdapter, and reads a quantity
 * from an ArithmeticView counter. The same callback is handed to the adapter and is used by
 * confirm, which reports the pay flag, the stored prices and the counter value. setPrice,
 * setStandardCallback and setStandardDatas touch views or the adapter created in onCreate, so they
 * must run after the dialog has been created.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.product.ProductStandardListAdapter;
import com.britevel.cre.crv.ewj.bean.ProductStandardBean;
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductStandardsDialog extends Dialog {

	private Context mContext;
	private ProductStandardCallback callBack;
	private TextView mNameTv;
	private TextView mPriceTv;
	private TextView mMarketPriceTv;
	private NoScrollListview mListView;
	private List<ProductStandardBean> datas;
	private ProductStandardListAdapter adapter;
	private ImageLoader imageLoader;
	private String imageUrl;
	private String name;
	private String price;
	private String marketPrice;
	/**
	 * Set through setPay and passed unchanged to comfirm; nothing else in this class reads it.
	 */
	private boolean pay;
	private ArithmeticView arithmeticView;
	
	public ProductStandardsDialog(Context context, String name, String price, String marketPrice,String imgUrl, List<ProductStandardBean> data,ProductStandardCallback callBack) {
		super(context, R.style.ActionSheetDialog);
		this.mContext = context;
		this.imageUrl = imgUrl;
		this.name = name;
		this.price = price;
		this.marketPrice = marketPrice;
		this.datas = data;
		this.callBack = callBack;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ewj_product_detail_standard_dialog, null);
		setContentView(layout);
		layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		ImageView imageView = (ImageView)layout.findViewById(R.id.productImage);
		imageLoader.displayImage(imageUrl, imageView);
		
		mNameTv = (TextView) layout.findViewById(R.id.name);
		mPriceTv = (TextView) layout.findViewById(R.id.price);
		mMarketPriceTv = (TextView) layout.findViewById(R.id.market_price);
		mListView = (NoScrollListview) layout.findViewById(R.id.listView);
		adapter = new ProductStandardListAdapter(mContext, datas, callBack);
		mListView.setAdapter(adapter);
		mNameTv.setText(name);
		// Runs after mPriceTv is looked up, because setPrice writes to that view.
		setPrice(price, marketPrice);
		arithmeticView = (ArithmeticView) layout.findViewById(R.id.arithmeticView);
		arithmeticView.setOnNumberChangedListener(mNumberChangedListener);
		
		// Looked up on the dialog rather than on layout, which works because layout is already the
		// content view.
		findViewById(R.id.comfirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callBack != null){
					// A count of 0 shows an error toast and returns, so the dialog stays open.
					// With a counter at 2, the callback gets comfirm(pay, price, marketPrice, 2).
					// With no callback set, the count is not checked and the dialog simply closes.
					if(arithmeticView.getTextNum() == 0) {
						EwjToast.show(mContext,R.string.product_num_format_error );
						return;
					} else {
						callBack.comfirm(pay,price,marketPrice,arithmeticView.getTextNum());
					}
				}
				dismiss();
			}
		});
	}
	
	public void setPay(boolean isPay) {
		this.pay = isPay;
	}
	
	/**
	 * Stores both prices, which confirm later reports, but shows only price. It relies on
	 * mPriceTv, which is assigned in onCreate.
	 */
	public void setPrice(String price,String marketPrice) {
		this.price = price;
		this.marketPrice = marketPrice;
		mPriceTv.setText(price);
	}
	
	/**
	 * Also pushes the callback into the adapter, so the adapter must already exist from onCreate.
	 */
	public void setStandardCallback(ProductStandardCallback callBack) {
		this.callBack = callBack;
		adapter.setStandardCallback(callBack);
	}
	
	/**
	 * Builds a fresh adapter with the current callback instead of updating the old one, and
	 * rebinds the list view.
	 */
	public void setStandardDatas(List<ProductStandardBean> datas) {
		this.datas = datas;
		adapter = new ProductStandardListAdapter(mContext, datas, callBack);
		mListView.setAdapter(adapter);
	}
	
	public interface ProductStandardCallback{
		public void comfirm(boolean payMoney,String price, String market_price, int buyCount);
		public void changeStandard(int groupIndex, int childIndex, String price, String market_price);
	}
	
	/**
	 * The quantity is read from arithmeticView when confirm is pressed, not tracked through this
	 * listener.
	 */
	private ArithmeticView.OnNumberChangedListener mNumberChangedListener = new ArithmeticView.OnNumberChangedListener() {
		@Override
		public void onNumberChanged(int btnIndex, int number) {			
		}		
		@Override
		public void onNumberChanged(int number) {		
		}
	};
}
