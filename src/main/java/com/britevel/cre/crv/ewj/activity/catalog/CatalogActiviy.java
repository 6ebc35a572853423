/*
 * Shows a two-level product catalog for one sales channel: a list of first-level categories and,
 * next to it, a grid of the selected entry's children. onViewsReady reads the channel, category,
 * shop and initial column from the intent. It then fills both lists from the static
 * AppConfig.catalogMap cache for that channel, or sends one of three catalog requests chosen by
 * channel. update handles each response, stores the first-level list in the cache under the
 * channel key and selects an entry. A tap on a first-level row either shows that row's children
 * or, when it has none, opens the product list for it.
 */
package com.britevel.cre.crv.ewj.activity.catalog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.adapter.CatalogGridAdapter;
import com.britevel.cre.crv.ewj.adapter.CatalogMenuAdapter;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.catalog.GetCatalogResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetOleCatalogResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetWjsCatalogResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks on the header and search controls, and item taps on the first-level list.
 */
@SuppressLint("NewApi")
public class CatalogActiviy extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mFirstListView;

	private ListView mSecondListView;

	private CatalogMenuAdapter mFirstAdapter;

	private CatalogGridAdapter mSecondAdapter;

	/**
	 * Position last tapped in the first-level list; only onItemClick sets it, while the cache and
	 * response paths track selection through the adapter's selected index.
	 */
	private int mSelectedFirstIndex = 0;

	private CartView mCartView;

	private EditText mSearchKeyView;

	/**
	 * Key into AppConfig.catalogMap and selector of the catalog request; falls back to the
	 * EWJ_BDSH value when the intent extra is empty.
	 */
	private String channelType;

	private String categoryId;
	
	/**
	 * Never null once onViewsReady has run, so it is passed as "" rather than null to search, cart
	 * and product list.
	 */
	private String searchShopId;
	/**
	 * columnId of the first-level entry to preselect; when it is empty or matches no entry, index
	 * 0 is used.
	 */
	private String initialColumnId;

	/**
	 * Null until filled from the cache or a response; on the cache path it is the same list object
	 * stored in the map.
	 */
	private List<CatalogBean> firstLevelCatalogs = null;

	private List<CatalogBean> secondLevelCatalogs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set here because onViewsReady looks its views up by id.
		setContentView(R.layout.ewj_catalog_fragment_second_list);
	}

	@Override
	protected void onViewsReady() {
		((TextView) findViewById(R.id.ewj_title)).setText(getResources().getString(
				R.string.tab_catalog_title));
		if (getIntent() != null) {
			searchShopId = getIntent().getStringExtra("search_shop_id");
			// Normalizes a missing extra to the empty string.
			searchShopId = (searchShopId == null) ? "" : searchShopId;
			channelType = getIntent().getStringExtra(
					AppConfig.channelCatalogType);
			categoryId = getIntent().getStringExtra(
					AppConfig.channelCatalogLevel);
			initialColumnId=getIntent().getStringExtra(AppConfig.channelCatalogData);
			if (StringUtils.isEmpty(channelType)) {
				channelType = Enums.ChannelType.EWJ_BDSH.value;
			}

		}
		mCartView = (CartView) findViewById(R.id.ewj_cart);
		mCartView.setVisibility(View.VISIBLE);
		mSearchKeyView = (EditText) findViewById(R.id.ewj_search_key);
		mSearchKeyView.setOnClickListener(this);
		mFirstListView = (ListView) findViewById(R.id.ewj_catalog_first_listView);
		// Both adapters start with null lists and are filled later through setmCatalogBeans.
		mFirstAdapter = new CatalogMenuAdapter(this, firstLevelCatalogs);
		mFirstListView.setAdapter(mFirstAdapter);
		mFirstListView.setOnItemClickListener(this);

		mSecondListView = (ListView) findViewById(R.id.ewj_catalog_second_listView);
		// The grid adapter also gets dataCache and the channel, category and shop ids along with
		// its list.
		mSecondAdapter = new CatalogGridAdapter(this, dataCache, secondLevelCatalogs, channelType, categoryId, searchShopId);
		mSecondListView.setAdapter(mSecondAdapter);
		// Use the cached catalog for this channel if present, otherwise request it
		if (!TextUtils.isEmpty(channelType) && AppConfig.catalogMap != null
				&& AppConfig.catalogMap.get(channelType) != null
				&& AppConfig.catalogMap.get(channelType).size() > 0) {
			firstLevelCatalogs = AppConfig.catalogMap.get(channelType);
			mFirstAdapter.setmCatalogBeans(firstLevelCatalogs);
			mFirstAdapter.notifyDataSetChanged();
			if (firstLevelCatalogs != null && firstLevelCatalogs.size() > 0) {
				int index=0;
				// Linear search for the preselected entry: for example, with initialColumnId "12"
				// and a match at position 3, index becomes 3; with no match it stays 0.
				if(!TextUtils.isEmpty(initialColumnId)){
					for(int i=0;i<firstLevelCatalogs.size();i++)
					{
						if(TextUtils.equals(initialColumnId, firstLevelCatalogs.get(i).columnId))
						{
							index=i;
							break;
						}
					}
				}
				mFirstAdapter.setSelectedIndex(index);
				// When the selected entry has no children, the grid keeps its earlier content.
				if (firstLevelCatalogs.get(index).children != null) {
					secondLevelCatalogs = firstLevelCatalogs.get(index).children;
					mSecondAdapter.setmCatalogBeans(secondLevelCatalogs);
					mSecondAdapter.notifyDataSetChanged();
				}
				// Scrolls the first list so the selected row is visible.
				mFirstListView.setSelection(index);
			}
		} else {
			// WJS and OLE have their own calls with no category argument, and any other channel
			// passes channelType and categoryId; this activity receives the reply in update.
			if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
				requestManager.getWjsCatalog(this,
						R.string.get_catalog_loading, this);
			} else if (Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
				requestManager.getOleCatalog(this,
						R.string.get_catalog_loading, this);
			} else {
				requestManager.getCatalog(this, R.string.get_catalog_loading,
						channelType, categoryId, this);
			}
		}
	}

	@Override
	public void update(TaskObservable o, BaseResponse data) {
		// Any exception while handling a response is caught and its stack trace printed, so the
		// screen stays open.
		try {
			// A null response is reported as a network error.
			if (data == null) {
				ToastUtils.show(this, getString(R.string.network_error));
			} else {
				if (data instanceof GetCatalogResponse) {
					GetCatalogResponse getCatalogResponse = (GetCatalogResponse) data;
					// For this response the root's children are the first-level list; index 0 is
					// shown without applying initialColumnId or setting the adapter's selected
					// index.
					if (getCatalogResponse.catalogBean != null
							&& getCatalogResponse.catalogBean.children.size() > 0) {
						// The cache is created lazily; once a channel's list is stored, later
						// openings of this screen for that channel skip the request.
						if (AppConfig.catalogMap == null) {
							AppConfig.catalogMap = new HashMap<String, List<CatalogBean>>();
						}
						AppConfig.catalogMap.put(channelType,
								getCatalogResponse.catalogBean.children);
						firstLevelCatalogs = getCatalogResponse.catalogBean.children;
						mFirstAdapter.setmCatalogBeans(firstLevelCatalogs);
						mFirstAdapter.notifyDataSetChanged();
						if (firstLevelCatalogs.get(0).children != null) {
							secondLevelCatalogs = firstLevelCatalogs.get(0).children;
							mSecondAdapter
									.setmCatalogBeans(secondLevelCatalogs);
							mSecondAdapter.notifyDataSetChanged();
						}
					}
				} else if (data instanceof GetOleCatalogResponse) {
					GetOleCatalogResponse response = (GetOleCatalogResponse) data;
					if (response.catalogBean != null
							&& response.catalogBean.children != null
							&& response.catalogBean.children.size() > 0) {
						if (AppConfig.catalogMap == null) {
							AppConfig.catalogMap = new HashMap<String, List<CatalogBean>>();
						}
						// For OLE the first-level list is one level deeper: the children of the
						// root's first child. This list is cached under channelType.
						if (response.catalogBean.children != null
								&& response.catalogBean.children.size() > 0) {
							firstLevelCatalogs = response.catalogBean.children
									.get(0).children;
							AppConfig.catalogMap
									.put(channelType,
											response.catalogBean.children.get(0).children);
						}
						mFirstAdapter.setmCatalogBeans(firstLevelCatalogs);
						mFirstAdapter.notifyDataSetChanged();
						
					}
					// This selection step runs even when the check above failed, using whatever
					// firstLevelCatalogs already holds.
					if (firstLevelCatalogs != null
							&& firstLevelCatalogs.size() > 0) {
						int index=0;
						if(!TextUtils.isEmpty(initialColumnId)){
							for(int i=0;i<firstLevelCatalogs.size();i++)
							{
								if(TextUtils.equals(initialColumnId, firstLevelCatalogs.get(i).columnId))
								{
									index=i;
									break;
								}
							}
						}
						mFirstAdapter.setSelectedIndex(index);
						if (firstLevelCatalogs.get(index).children != null) {
							secondLevelCatalogs = firstLevelCatalogs.get(index).children;
							mSecondAdapter
									.setmCatalogBeans(secondLevelCatalogs);
							mSecondAdapter.notifyDataSetChanged();
						}
						mFirstListView.setSelection(index);
					}
				}
				else if(data instanceof GetWjsCatalogResponse)
				{
					// Same handling as the OLE branch: the first-level list is the children of the
					// root's first child.
					GetWjsCatalogResponse response = (GetWjsCatalogResponse) data;
					if (response.catalogBean != null
							&& response.catalogBean.children != null
							&& response.catalogBean.children.size() > 0) {
						if (AppConfig.catalogMap == null) {
							AppConfig.catalogMap = new HashMap<String, List<CatalogBean>>();
						}
						if (response.catalogBean.children != null
								&& response.catalogBean.children.size() > 0) {
							firstLevelCatalogs = response.catalogBean.children
									.get(0).children;
							AppConfig.catalogMap
									.put(channelType,
											response.catalogBean.children.get(0).children);
						}
						mFirstAdapter.setmCatalogBeans(firstLevelCatalogs);
						mFirstAdapter.notifyDataSetChanged();
						
					}
					if (firstLevelCatalogs != null
							&& firstLevelCatalogs.size() > 0) {
						
						int index=0;
						if(!TextUtils.isEmpty(initialColumnId)){
							for(int i=0;i<firstLevelCatalogs.size();i++)
							{
								if(TextUtils.equals(initialColumnId, firstLevelCatalogs.get(i).columnId))
								{
									index=i;
									break;
								}
							}
						}
						mFirstAdapter.setSelectedIndex(index);
						if (firstLevelCatalogs.get(index).children!=null) {
							secondLevelCatalogs = firstLevelCatalogs.get(index).children;
							mSecondAdapter
									.setmCatalogBeans(secondLevelCatalogs);
							mSecondAdapter.notifyDataSetChanged();
						}
						mFirstListView.setSelection(index);
					
					}
				}else if (data instanceof GetCartNumResponse) {
					// Updates the cart badge only when state equals "ok".
					GetCartNumResponse getCartnumResponse = (GetCartNumResponse) data;
					if (getCartnumResponse != null
							&& getCartnumResponse.state != null
							&& (getCartnumResponse.state == "ok" || getCartnumResponse.state
									.equals("ok"))) {
						mCartView.setNum(getCartnumResponse.count, false);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Back controls close the screen; the search controls open SearchActivity with the shop
		// and channel; the cart opens the cart for this channel and shop.
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.ewj_search_key_layout:
		case R.id.ewj_search_key:
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("search_from_hour_buy", false);
			intent.putExtra("search_shop_id", searchShopId);
			intent.putExtra(AppConfig.channelCatalogType, channelType);
			startActivity(intent);
			break;
		case R.id.ewj_cart:
			EwjUtils.goToCartActivity(this,channelType,searchShopId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on the first-level list are handled.
		switch (parent.getId()) {
		case R.id.ewj_catalog_first_listView:
			mSelectedFirstIndex = position;
			// A row with children fills the grid; a row with no children, or an empty child list,
			// is a leaf and opens its products directly. For example, a tap on row 2 whose
			// children list is empty opens the products for row 2's columnId.
			if (firstLevelCatalogs.get(mSelectedFirstIndex).children != null
					&& firstLevelCatalogs.get(mSelectedFirstIndex).children
							.size() > 0) {
				secondLevelCatalogs = firstLevelCatalogs
						.get(mSelectedFirstIndex).children;
				mSecondAdapter.setmCatalogBeans(secondLevelCatalogs);
				mSecondAdapter.notifyDataSetChanged();
			} else {
			openProductList(firstLevelCatalogs.get(mSelectedFirstIndex).columnId,
					firstLevelCatalogs.get(mSelectedFirstIndex).name);

			}
			// Recolors rows by hand: getChildAt indexes only the visible child views, so a null
			// result is skipped. The tapped view gets a white background and red text, and the
			// others get the menu drawable and grey text.
			for (int i = 0; i < mFirstAdapter.getCount(); i++) {
				View productsItem = parent.getChildAt(i);
				if (productsItem != null) {
					TextView productsprice = (TextView) productsItem
							.findViewById(R.id.catalog_list_item_name);
					if (view != productsItem) {
						productsItem
								.setBackgroundResource(R.drawable.categories_menulist);
						productsprice.setTextColor(Color
								.parseColor("#555555"));
					} else {
						productsItem.setBackgroundColor(Color.WHITE);
						productsprice
								.setTextColor(Color
										.parseColor("#c14041"));
					}
				}
			}
			// Storing the index in the adapter lets it draw the highlight on rows it builds later.
			mFirstAdapter.setSelectedIndex(position);
			mFirstListView.setSelection(position);
			// Resets the grid's scroll position to the top for the new category.
			mSecondListView.setSelection(0);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Starts ProductListActivity with the channel, catalog id and shop; FLAG_ACTIVITY_SINGLE_TOP
	 * reuses an instance already at the top of the stack. It then passes dataCache, the category
	 * name and the channel to EwjUtils.updateOrInSert.
	 */
	private void openProductList(String catalogId, String categoryName) {
		Intent intent = new Intent(this, ProductListActivity.class);
		intent.putExtra(AppConfig.channelCatalogType, channelType);
		intent.putExtra("search_catalog_id", catalogId);
		intent.putExtra("search_shop_id", searchShopId);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		EwjUtils.updateOrInSert(dataCache,categoryName,channelType);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back closes this activity directly.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

}
