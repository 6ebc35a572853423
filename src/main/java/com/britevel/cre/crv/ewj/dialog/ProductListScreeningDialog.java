/*
 * A right-side brand filter panel whose rows are the caller's BrandListBean objects, with their
 * isChecked flags toggled in place; the row at position 0 acts as "all". Confirm turns the flags
 * into a string and passes it to ScreeningComfirmCallback: empty when row 0 is checked, otherwise
 * the checked brand names joined by "--". Clear resets every flag and cancel just dismisses.
 * Because the beans are changed in place, their checked state remains in the caller's list after
 * the dialog closes.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.product.ProductScreeningAdapter;
import com.britevel.cre.crv.ewj.bean.BrandListBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.ui.MyListView;

import java.io.File;
import java.util.List;

public class ProductListScreeningDialog extends Dialog {

	public static final String PRODUCT_DEATIL_PIC_PATH = EwjConstants.TMP_PATH + File.separator + "p_detail.jpg";
	private Context mContext;
	private ScreeningComfirmCallback callback;
	private List<BrandListBean> mBrandList;
	/**
	 * Holds the string most recently built on confirm.
	 */
	private String brandIds = "";
	
	public ProductListScreeningDialog(Context context) {
		super(context, R.style.DialogRight);
		this.mContext = context;
	}
	
	public ProductListScreeningDialog(Context context, List<BrandListBean> brandList) {
		super(context, R.style.DialogRight);
		this.mContext = context;
		this.mBrandList = brandList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.RIGHT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ewj_product_screening_popup_menu, null);
		setContentView(layout);
		MyListView listView = (MyListView) layout.findViewById(R.id.listView);
		final ProductScreeningAdapter adapter = new ProductScreeningAdapter(mContext,mBrandList);
		listView.setAdapter(adapter);
		// 第0项为"全部"，与其余品牌互斥
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list must be non-null and hold the "all" entry at index 0. Tapping row 0
				// while it is unchecked clears rows 1 to n, and the toggle below then checks it;
				// tapping row 0 while it is checked only unchecks it. Tapping any other row first
				// unchecks row 0.
				if(position == 0) {
					boolean check = mBrandList.get(0).isChecked;
					if(!check) {
						for(int i = 1; i < mBrandList.size() ; i++) {
							mBrandList.get(i).isChecked = false;
						}
					}
				} else {
					mBrandList.get(0).isChecked = false;
				}
				// The toggle runs after the exclusivity step, so a tap on row 3 leaves row 0
				// unchecked and flips row 3.
				mBrandList.get(position).isChecked = mBrandList.get(position).isChecked?false:true;
				adapter.notifyDataSetChanged();
			}
		});
		
		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		layout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//清空
				for(BrandListBean bean : mBrandList) {
					bean.isChecked = false;
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		layout.findViewById(R.id.comfirm).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Example: with rows all, A, B and C, and only A and C checked, the result is
				// "A--C". Nothing checked also gives "", the same value as "all".
				boolean all = mBrandList.get(0).isChecked;
				if(all) {
					brandIds = "";
				} else {
					StringBuffer sb = new StringBuffer();
					for(int i = 1; i < mBrandList.size() ; i++) {
						if(mBrandList.get(i).isChecked) {
							// The separator goes only between entries, so the result never starts
							// with "--".
							if(sb.length() > 0) {
								sb.append("--");
							}
							sb.append(mBrandList.get(i).name);
						}
					}
					brandIds = sb.toString();
				}
				if(callback != null){
					callback.screeningRequest(brandIds);
				}
				dismiss();
			}
		});
	}
	
	public void setCallback(ScreeningComfirmCallback callback) {
		this.callback = callback;
	}

	public interface ScreeningComfirmCallback {
		public void screeningRequest(String brandIds);
	}
	
}
