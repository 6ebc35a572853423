/*
 * Shows product search results in a WebFragment and lets the user search again from a text box.
 * onCreate reads the keyword, catalog id and shop id from the intent, builds the URL with
 * fixSearchUrl and adds the fragment. A new search, started by the keyboard search action or the
 * search button, goes through goToResult. It rebuilds the URL without the catalog id, replaces the
 * fragment with a new one and records the keyword in the search history through dataCache. shopId
 * keeps its value from the intent and is added to every keyword or "全部" URL.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.fragment.WebFragment;
import com.britevel.cre.crv.lib.utils.StringUtils;

/**
 * 商品列表页面
 * 
 * webview中输入商品名称/关键词后搜索功能
 * 
 */
public class ProductListActivityBackup extends BaseActivity implements
		View.OnClickListener {
	private EditText mSearchTextView;
	private ImageView mSearchBtn;
	private String mSearchKey;
	private String mUrl;
	/**
	 * Used only for the first URL; later searches pass null instead.
	 */
	private String mCatalogId;
	private WebFragment mWebFragment;
	private String shopId;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_product_list_backup);
		mSearchKey = getIntent().getStringExtra("search_key");
		mCatalogId = getIntent().getStringExtra(
				"search_catalog_id");
		shopId = getIntent().getStringExtra(
				EwjConstants.CHANNEL_CATALOG_TYPE);
		// The incoming key is shown in the box only if it is non-empty and contains no "c_".
		if (!StringUtils.isEmpty(mSearchKey) && mSearchKey.indexOf("c_") == -1) {
			mSearchTextView.setText(mSearchKey);
		}
		fixSearchUrl(mSearchKey,mCatalogId);

		FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		if(mWebFragment == null){
			mWebFragment = new WebFragment();
			mWebFragment = mWebFragment.getInstance(this,mUrl);
		}
		transaction.add(R.id.product_list_webview, mWebFragment);
		transaction.commit();

		EwjApplication.add(this);
	}

	@Override
	protected void onViewsReady() {
		mSearchTextView = (EditText) findViewById(R.id.ewj_search_key);
		// The keyboard's search action runs the same search as the button; returning false leaves
		// the editor's default handling in place.
		mSearchTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String key = mSearchTextView.getText().toString();
							goToResult(key);
						}
						return false;
					}
				});
		mSearchBtn = (ImageView) findViewById(R.id.search_button);
		mSearchBtn.setOnClickListener(this);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button_layout:
		case R.id.search_button:
			String key = mSearchTextView.getText().toString();
			goToResult(key);
			break;
		case R.id.ewj_search_back_layout:
		case R.id.ewj_search_back:
			finish();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void goToResult(String key) {
		// Passing null for the catalog id makes a typed search always build its URL from the
		// keyword and shopId.
		fixSearchUrl(key,null);
		FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		// Each search replaces the fragment in the same container.
		mWebFragment = new WebFragment();
		mWebFragment = mWebFragment.getInstance(this,mUrl);
		transaction.replace(R.id.product_list_webview, mWebFragment);
		transaction.commit();
		// Runs after the fragment swap; updateOrInSert skips empty keys.
		updateOrInSert(key);

	}

	/**
	 * An empty key gives SEARCH+"全部", or SEARCH+"全部/5" with shopId "5". A catalog id counts only
	 * when the key is non-empty and then wins: key "milk" with catalog "88" gives SEARCH+"88".
	 * Otherwise key "milk" with shopId "5" gives SEARCH+"milk/5".
	 */
	private void fixSearchUrl(String key,String catalogId){
		if (StringUtils.isEmpty(key)) {
			if(StringUtils.isEmpty(shopId)){
				mUrl = EwjUrlConstants.SEARCH + "全部";
			}else{//从category来的，带上shopId
				mUrl = EwjUrlConstants.SEARCH
						+ "全部"
						+ "/" + shopId;
			}
		} else {
			if(!StringUtils.isEmpty(catalogId)){
				//从热销榜过来的不需要输入关键字
				mUrl = EwjUrlConstants.SEARCH + catalogId;
			}else if(StringUtils.isEmpty(shopId)){
				mUrl = EwjUrlConstants.SEARCH + key;
			}else{
				mUrl = EwjUrlConstants.SEARCH + key + "/" + shopId;
			}
		}
	}
	/**
	 * Stores the keyword and the current time in milliseconds in search_history, passing
	 * "searck_key" to dataCache.updateOrInsert as the column to match on.
	 */
	private void updateOrInSert(String key){
		if(!StringUtils.isEmpty(key)){
			ContentValues values = new ContentValues();
			values.put("searck_key", key);
			values.put("search_time", System.currentTimeMillis());
			dataCache.updateOrInsert("search_history", values, "searck_key");
		}
	}
}
