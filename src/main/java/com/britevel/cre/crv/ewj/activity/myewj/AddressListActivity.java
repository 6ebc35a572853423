/*
 * Shows the user's saved delivery addresses and, depending on the integer fromType extra, turns a
 * tapped address into a new default address or into a nearby-shop lookup. Rows live in the shared
 * static AppConfig.addressList, which is seeded from the local cache in onCreate and refreshed by
 * requestManager calls. Every reply comes back through update, which dispatches on the response
 * type. When the address panel is shown, the user can also type a place name: a city-scoped Baidu
 * POI search fills a drop-down popup, and picking a result, or a place returned from
 * SearchAreaAddressActivity, starts a shop lookup with selectedPosition set to -1 so that no row
 * gets marked. Addresses without stored coordinates are geocoded first, and the flow continues in
 * onGetGeoCodeResult.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.CityChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.adapter.list.AddressListAdapter;
import com.britevel.cre.crv.ewj.adapter.list.PoiListAdapter;
import com.britevel.cre.crv.ewj.adapter.PositionClickListener;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.ShopRef;
import com.britevel.cre.crv.ewj.response.myewj.DeleteAddressResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetAddressesResponse;
import com.britevel.cre.crv.ewj.response.myewj.SetDefaultAddressResponse;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
	/**
	 * These request codes let onActivityResult tell apart results from the add/edit screen, the
	 * city picker and the area search.
	 */
	private final int REQUEST_ADD_ADDRESS = 114;
	private final int REQUEST_CHOOSE_CITY = 115;
	private final int REQUEST_SEARCH_AREA = 116;
	/**
	 * Formats the time shown as the pull-to-refresh "last updated" label as month-day and
	 * hour:minute.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * When true, a successful address-list response clears AppConfig.addressList before appending
	 * the new rows, so a reload replaces rows instead of duplicating them.
	 */
	private boolean needRefresh = true;
	private PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private LinearLayout emptyView;
	private AddressListAdapter addressAdapter;
	/**
	 * Entry mode read from the "fromType" extra, defaulting to 0. It decides whether the search
	 * panel is shown, what tapping an address does and where a found shop leads.
	 */
	private int fromType;
	/**
	 * Index into AppConfig.addressList of the row being acted on. It is set to -1 when a shop
	 * lookup starts from a searched place, which tells the shop-response branch in update not to
	 * mark any row.
	 */
	private int selectedPosition;
	/**
	 * Created on the first geocode and reused after that; its results come back to this activity
	 * through onGetGeoCodeResult.
	 */
	private GeoCoder geoCoder = null;

	private TextView cityTextView;
	private EditText areaEditText;
	private PopupWindow searchPopup;
	private ListView popupListView;
	private OnGetPoiSearchResultListener poiResultListener;
	private PoiSearch poiSearch;
	/**
	 * Backing list for poiResultAdapter. It is cleared and refilled in place on each POI result,
	 * and then the adapter is notified.
	 */
	private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	private PoiListAdapter poiResultAdapter;
	private PoiCitySearchOption poiSearchOption;
	/**
	 * While true, a text change in areaEditText starts a POI search. The POI click handler sets it
	 * to false just before writing the chosen name, so that change does not search again. The
	 * watcher sets it back to true after every change.
	 */
	private boolean suppressSearch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared list is reloaded from the cache only when it is missing or empty, so rows
		// already in memory are kept and can be shown before the network reply arrives.
		if (AppConfig.addressList == null || AppConfig.addressList.size() == 0) {
			AppConfig.addressList = CacheUtils.getFromCaches(EwjApplication.getInstance(), "KEY_CACHES_ADDRESS_LIST",
					new TypeReference<List<AddressInfoBean>>() {
					});
		}
		// The cache may return null. An empty list is put in its place because the adapter, the
		// click handlers and update all call methods on AppConfig.addressList without checking it.
		if (AppConfig.addressList == null) {
			AppConfig.addressList = new ArrayList<>();
		}

		setContentView(R.layout.ewj_my_address_list);

	}

	@Override
	protected void onViewsReady() {
		TextView ewjTitle = (TextView) findViewById(R.id.ewj_title);
		ewjTitle.setText(R.string.setting_address);
		TextView ewjSetting = (TextView) findViewById(R.id.ewj_setting);
		ewjSetting.setBackgroundColor(getResources().getColor(R.color.transparent));
		LinearLayout layoutSetting = (LinearLayout) findViewById(R.id.ewj_setting_layout);
		layoutSetting.setVisibility(View.VISIBLE);
		layoutSetting.setOnClickListener(this);
		ewjSetting.setBackgroundResource(R.drawable.ic_add_address);

		cityTextView = (TextView) findViewById(R.id.tv_city);
		areaEditText = (EditText) findViewById(R.id.et_area);
		// Prefills the city that scopes the POI search from the last chosen city stored in
		// preferences.
		String city = preferences.getString("EWJ_CHOICE_CITY");
		if (!TextUtils.isEmpty(city)) {
			cityTextView.setText(city);
		}
		emptyView = (LinearLayout) findViewById(R.id.products_list_null);
		emptyView.setVisibility(View.GONE);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				needRefresh = true;
				loadAddressList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// Only pull-down refresh is used; loadAddressList takes no page argument.
		pullRefreshListView.setPullLoadEnabled(false);
		listView = pullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setDividerHeight(0);
		// 取消listView的默认选择
		listView.setItemsCanFocus(false);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		// This later call overrides the zero divider height set above, leaving an 8dp gap between
		// rows while the divider drawable stays null.
		listView.setDividerHeight(DensityUtils.dip2px(this, 8));

		fromType = getIntent().getIntExtra("fromType", 0);
		addressAdapter = new AddressListAdapter(this, AppConfig.addressList, fromType, addressItemListener);
		listView.setAdapter(addressAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Single selection: clear isChecked on every row, then set it on the tapped row.
				// This changes only the highlight and sends no request.
				for (int i = 0; i < AppConfig.addressList.size(); i++) {
					AppConfig.addressList.get(i).isChecked = false;
				}
				AppConfig.addressList.get(position).isChecked = true;
				addressAdapter.notifyDataSetChanged();
			}
		});
		// 如果是附近商铺 搜索地址  
		if (fromType == Enums.AdrressListFromType.FROM_CHANGE_SHOP.value) {
			findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.address_layout).setVisibility(View.GONE);
		}

		// The list is requested after the adapter is attached, because the reply handled in update
		// notifies that adapter.
		loadAddressList();

		poiResultAdapter = new PoiListAdapter(this, poiList, poiItemClickListener);
		// Each POI result replaces poiList entirely. A null list leaves poiList empty, and the
		// popup is shown in either case.
		poiResultListener = new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				List<PoiInfo> list = result.getAllPoi();
				poiList.clear();
				if (list != null) {
					poiList.addAll(list);
				}
				poiResultAdapter.notifyDataSetChanged();
				showSearchPopup();
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

			}
		};
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
		// Released in onDestroy together with geoCoder.
		areaEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each text change is handled in this order. With no city chosen, only a hint
				// toast appears. With a city and non-empty text, a search runs unless the change
				// came from picking a POI. Otherwise the keyboard is hidden.
				if (TextUtils.isEmpty(cityTextView.getText().toString())) {
					ToastUtils.show(AddressListActivity.this, R.string.setting_address_city_hint);
				} else if (suppressSearch && !TextUtils.isEmpty(areaEditText.getText().toString())) {
					searchPoi();
				} else {
					EwjUtils.hideInput(areaEditText);
				}
				suppressSearch = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		// geoCoder stays null unless an address was geocoded, so both SDK objects are checked
		// before they are released.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	private void loadAddressList() {
		// The loading-message resource is passed only when no rows are on screen yet; with rows
		// present, 0 is passed instead. The reply arrives in update as a GetAddressesResponse.
		int resId = 0;
		if (AppConfig.addressList == null || AppConfig.addressList.size() == 0) {
			resId = R.string.get_address_loading_data;
		}
		requestManager.getAddressList(this, resId, this);
	}

	/**
	 * Sends the request using the row's server id. update changes the local rows only after the
	 * server answers "ok", and it uses the selectedPosition field rather than this argument.
	 */
	private void setDefaultAddress(int selectedPosition) {
		requestManager.setDefaultAddress(this, R.string.set_default_address_loading_data, AppConfig.addressList.get(selectedPosition).id,
				this);
	}

	/**
	 * The request is asynchronous. The coordinates arrive later in onGetGeoCodeResult, which
	 * relies on selectedPosition still pointing at the row whose address was sent. Any SDK
	 * exception here is only printed.
	 */
	private void geocodeAddress(String address) {
		try {
			// 初始化编码查询实例
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
			}
			// 设置编码查询结果监听者
			geoCoder.setOnGetGeoCodeResultListener(this);
			// 发起地理编码请求
			geoCoder.geocode(new GeoCodeOption().city("").address(address));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both coordinates are passed as decimal strings. The reply arrives in update as a
	 * GetLocalShopResponse, and how it is handled depends on fromType and selectedPosition.
	 */
	private void findNearbyShop(String latitude, String longitude) {
		requestManager.getLocalShop(this, R.string.setting_find_shop_waiting_hint, true, latitude, longitude, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.ewj_setting_layout:
			Intent intent = new Intent(this, AddAddressActivity.class);
			// Tells AddAddressActivity whether this screen is in change-shop mode. A result that
			// carries "refresh" set to true reloads the list in onActivityResult.
			intent.putExtra("fromWjs", fromType == Enums.AdrressListFromType.FROM_CHANGE_SHOP.value ? true : false);
			startActivityForResult(intent, REQUEST_ADD_ADDRESS);
			break;
		case R.id.tv_city:
			// 跳转到城市选择
			Intent cityIntent = new Intent(this, CityChoiceActivity.class);
			cityIntent.putExtra("fromAddress", true);
			startActivityForResult(cityIntent, REQUEST_CHOOSE_CITY);
			break;
		// A tap on the area field opens SearchAreaAddressActivity, scoped to the city that is
		// shown. Without a city, only a hint appears.
		case R.id.et_area:
			// 地址检索
			if (TextUtils.isEmpty(cityTextView.getText().toString().trim())) {
				ToastUtils.show(AddressListActivity.this, R.string.setting_address_city_hint);
				return;
			}
			Intent searchIntent = new Intent(this, SearchAreaAddressActivity.class);
			searchIntent.putExtra("area", cityTextView.getText().toString());
			startActivityForResult(searchIntent, REQUEST_SEARCH_AREA);
			break;
		}
	}

	@Override
	public void update(TaskObservable o, BaseResponse response) {
		// Each response type has its own instanceof test. Any exception thrown while handling a
		// response is caught and printed.
		super.update(o, response);
		try {
			if (response != null) {
				if (response instanceof GetAddressesResponse) {
					GetAddressesResponse listResponse = (GetAddressesResponse) response;
					// The list is changed only when state is "ok". On any other state a
					// network-error toast appears, but updateListState still runs so the refresh
					// indicator stops.
					if (TextUtils.equals("ok", listResponse.state)) {
						if (needRefresh) {
							AppConfig.addressList.clear();
						}
						if (listResponse.addressList != null && listResponse.addressList.size() > 0) {
							AppConfig.addressList.addAll(listResponse.addressList);
						}
						addressAdapter.notifyDataSetChanged();

					} else {
						ToastUtils.show(this, getString(R.string.network_error));
					}
					updateListState();
				}
				if (response instanceof DeleteAddressResponse) {
					DeleteAddressResponse deleteResponse = (DeleteAddressResponse) response;

					// After a successful delete, the whole list is reloaded from the server
					// instead of the row being removed locally.
					if (deleteResponse.state != null && deleteResponse.state.equals("ok")) {
						if (deleteResponse.msg != null) {
							ToastUtils.show(this, deleteResponse.msg);
						} else {
							ToastUtils.show(this, getString(R.string.delete_success));
						}
						needRefresh = true;
						loadAddressList();
					} else {
						ToastUtils.show(this, getString(R.string.delete_failure));
					}
				}
				if (response instanceof SetDefaultAddressResponse) {
					SetDefaultAddressResponse setDefaultAddressResponse = (SetDefaultAddressResponse) response;
					if (setDefaultAddressResponse.state != null && setDefaultAddressResponse.state.equals("ok")) {
						if (setDefaultAddressResponse.msg != null) {
							ToastUtils.show(this, setDefaultAddressResponse.msg);
						} else {
							ToastUtils.show(this, getString(R.string.setting_success));
						}
						// The default and checked flags are cleared on every row and then set only
						// on selectedPosition, so one row shows as the default.
						for (int i = 0; i < AppConfig.addressList.size(); i++) {
							AppConfig.addressList.get(i).isChecked = false;
							AppConfig.addressList.get(i).isDefault = false;
						}
						AppConfig.addressList.get(selectedPosition).isChecked = true;
						AppConfig.addressList.get(selectedPosition).isDefault = true;
						addressAdapter.notifyDataSetChanged();
						// In the three pay modes, the chosen address also updates the stored city
						// and the cart's shipping address, and then the screen closes. In other
						// modes the screen stays open.
						if (fromType == Enums.AdrressListFromType.FROM_PAY_ENJOY_GROBAL.value
								|| fromType == Enums.AdrressListFromType.FROM_PAY_WJS.value
								|| fromType == Enums.AdrressListFromType.FROM_PAY_OLE.value) {
							// This makes two lookups in the local city table. The row's regionId
							// finds its region entry, that entry's parentId finds the parent
							// entry, and the parent's name is stored as EWJ_CHOICE_CITY. If either
							// lookup is empty, the stored city is left unchanged.
							List<CityInfoBean> list = dataCache.queryCityByCondition("city_id",
									AppConfig.addressList.get(selectedPosition).regionId, null);
							if (list != null && list.size() > 0) {
								String id = list.get(0).parentId;
								List<CityInfoBean> listP = dataCache
										.queryCityByCondition("city_id", id, null);
								if (listP != null && listP.size() > 0) {
									preferences.put("EWJ_CHOICE_CITY", listP.get(0).name);
								}
							}
							CartMsgCenter.getInstance(AddressListActivity.this).setShippingAddress();
							finish();
						}

					} else {
						ToastUtils.show(this, getString(R.string.setting_failure));
					}
				}
				if (response instanceof GetLocalShopResponse) {
					// This flag is set before the state check, so it is recorded even when no shop
					// is found.
					preferences.put("EWJ_HAS_GET_NEAR_SHOP", true);
					GetLocalShopResponse shopResponse = (GetLocalShopResponse) response;
					if (shopResponse.state != null && shopResponse.state.equals("ok")) {
						if (shopResponse.shopBeans != null && shopResponse.shopBeans.size() > 0) {

							EwjUtils.saveShopInfo(preferences, shopResponse);
							// Rows are marked only when the lookup came from an address row.
							if (selectedPosition >= 0) {
								for (int i = 0; i < AppConfig.addressList.size(); i++) {
									AppConfig.addressList.get(i).isDefault = false;
									AppConfig.addressList.get(i).isChecked = false;
								}
								AppConfig.addressList.get(selectedPosition).isChecked = true;
								AppConfig.addressList.get(selectedPosition).isDefault = true;
								addressAdapter.notifyDataSetChanged();

								List<CityInfoBean> list = dataCache.queryCityByCondition("city_id",
										AppConfig.addressList.get(selectedPosition).regionId, null);
								if (list != null && list.size() > 0) {
									String id = list.get(0).parentId;
									List<CityInfoBean> listP = dataCache
											.queryCityByCondition("city_id", id, null);
									if (listP != null && listP.size() > 0) {
										preferences.put("EWJ_CHOICE_CITY", listP.get(0).name);
									}
								}
							}

							// After a shop is found the screen always closes. Only the change-shop
							// and cart modes also reach other screens, through navigation and
							// EventBus events.
							if (fromType == Enums.AdrressListFromType.FROM_CHANGE_SHOP.value) {
								EwjApplication.gotoHomePageByName("MainActivity");
								Intent sendIntent = new Intent(this, EwjSendActivity.class);
								sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(sendIntent);
								EventBus.getDefault().post(new ParamsHolder(0));
							} else if (fromType == Enums.AdrressListFromType.FROM_CART.value) {
								EventBus.getDefault().post(new ShopRef(shopResponse.shopBean.id));
							}
							finish();
						} else {
							// 附近没有商铺
							ToastUtils.show(this, getString(R.string.setting_shop_hint));
						}

					} else {
						// 附近没有返回商铺
						ToastUtils.show(this, getString(R.string.setting_shop_hint));
					}
				}
			} else {
				// A null response is treated as a network failure.
				ToastUtils.show(this, getString(R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新在listView显示之后
	 */
	private void updateListState() {
		// Both refresh directions are completed even though pull-up is disabled. The empty view is
		// then shown only while the shared list has no rows.
		pullRefreshListView.onPullDownRefreshComplete();
		pullRefreshListView.onPullUpRefreshComplete();
		updateRefreshTime();
		if (AppConfig.addressList == null || AppConfig.addressList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新时间
	 */
	private void updateRefreshTime() {
		String refreshTime = dateFormat.format(new Date(System.currentTimeMillis()));
		pullRefreshListView.setLastUpdatedLabel(refreshTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an add/edit result that carries "refresh" set to true reloads the list. Cancelled
		// results arrive with null data and are ignored.
		if (REQUEST_ADD_ADDRESS == requestCode && data != null && data.getBooleanExtra("refresh", false)) {
			needRefresh = true;
			loadAddressList();
			// The extra is split on its comma: the first part goes to findNearbyShop as latitude
			// and the second as longitude. For example, "22.5,114.1" gives latitude "22.5" and
			// longitude "114.1". Without a comma, temp[1] throws, the catch prints it, and no
			// lookup is made.
			String longitude = data.getStringExtra("userLongitude");
			// The buy-now modes only refresh the cart's shipping address. The change-shop mode
			// looks up shops near the new address when coordinates were returned.
			if (fromType == Enums.AdrressListFromType.FROM_PAY_ENJOY_GROBAL.value
					|| fromType == Enums.AdrressListFromType.FROM_PAY_WJS.value) {// 如果是立即购买进入
				CartMsgCenter.getInstance(AddressListActivity.this).setShippingAddress();
			} else if (fromType == Enums.AdrressListFromType.FROM_CHANGE_SHOP.value && !TextUtils.isEmpty(longitude)) {
				String[] temp = longitude.split(",");
				try {
					findNearbyShop(temp[0], temp[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else if (REQUEST_CHOOSE_CITY == requestCode) {
			// 选择城市
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("city"))) {
				cityTextView.setText(data.getStringExtra("city"));
			}
		} else if (REQUEST_SEARCH_AREA == requestCode) {
			// 选择检索地址
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("smallArea"))) {
				// Writing the chosen area into areaEditText passes through the text watcher while
				// suppressSearch is true, so a POI search for that text also starts.
				areaEditText.setText(data.getStringExtra("smallArea"));
				String longitude = data.getStringExtra("userLongitude");
				if (!TextUtils.isEmpty(longitude)) {
					// -1 marks this lookup as coming from a searched place, so the shop branch in
					// update skips marking any row.
					selectedPosition = -1;
					String[] temp = longitude.split(",");
					try {
						findNearbyShop(temp[0], temp[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns true only when a shop position is stored and the point lies within EWJ_SHOP_DISTANCE
	 * of it. In that case the default-address request for selectedPosition is sent. It is also
	 * sent, with false returned, when no shop position is stored. Out of range, only a hint
	 * appears.
	 */
	private boolean checkShopDistance(String latitude, String longitude) {
		boolean flag = false;
		// Creates the preferences helper if it has not been set yet.
		if (preferences == null) {
			preferences = new ActivityHelper(this);
		}
		// 判断是否设置该门店  且地址在门店范围内
		if (!TextUtils.isEmpty(preferences.getString("EWJ_SHOP_LATITUDE")) && !TextUtils.isEmpty(preferences.getString("EWJ_SHOP_LONGITUDE"))) {
			// 经纬度
			double distance = getDistance(
					new LatLng(Float.parseFloat(preferences.getString("EWJ_SHOP_LATITUDE")), Float.parseFloat(preferences.getString("EWJ_SHOP_LONGITUDE"))),
					new LatLng(Float.parseFloat(latitude), Float.parseFloat(longitude)));
			// 判断距离是否在范围内
			if (Float.parseFloat(preferences.getString("EWJ_SHOP_DISTANCE")) - distance >= 0) {
				flag = true;
				setDefaultAddress(selectedPosition);
			} else {
				ToastUtils.show(AddressListActivity.this, R.string.setting_address_wrong_shop_hint);
			}
		} else {
			setDefaultAddress(selectedPosition);
		}
		return flag;
	}

	/**
	 * Computes great-circle distance by the spherical law of cosines on a 6371 km sphere; the
	 * final * 1000 gives meters. For example, (0,0) to (0,1) has a central angle of about 0.017453
	 * rad; times 6371 that is about 111.19 km, returned as about 111195. Identical points give
	 * acos(1) = 0.
	 */
	public double getDistance(LatLng p1, LatLng p2) {
		double EARTH_RADIUS = 6371; // 地球半径(km)
		double radLat1 = p1.latitude * (Math.PI / 180.0);
		double radLat2 = p2.latitude * (Math.PI / 180.0);
		double radLng1 = p1.longitude * (Math.PI / 180.0);
		double radLng2 = p2.longitude * (Math.PI / 180.0);
		return EARTH_RADIUS
				* Math.acos(Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1)) * 1000;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure or a null result, the user gets a hint and the selected row opens in
		// AddAddressActivity for editing. Saving there reloads the list through
		// REQUEST_ADD_ADDRESS.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtils.show(AddressListActivity.this, R.string.setting_address_wrong_hint);
			// 跳到编辑状态
			Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
			intent.putExtra("fromWjs", fromType == Enums.AdrressListFromType.FROM_CHANGE_SHOP.value ? true : false);
			intent.putExtra("mAddressInfoBean", AppConfig.addressList.get(selectedPosition));
			startActivityForResult(intent, REQUEST_ADD_ADDRESS);
			return;
		}

		// The FROM_PAY_WJS mode checks the stored shop range and sets the default address. Every
		// other mode looks up nearby shops at the geocoded point.
		if (fromType == Enums.AdrressListFromType.FROM_PAY_WJS.value) {
			// 检测地址是否在门店范围内，且设置默认
			checkShopDistance("" + result.getLocation().latitude, "" + result.getLocation().longitude);
		} else {
			findNearbyShop("" + result.getLocation().latitude, "" + result.getLocation().longitude);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	private PositionClickListener poiItemClickListener = new PositionClickListener() {

		@Override
		public void onItemClick(int position) {
			// 点击后，设置地址
			if (poiList.get(position).location != null) {
				// Set to false before setText so the watcher does not search again for the name
				// just written. The watcher hides the keyboard instead and then restores the flag.
				suppressSearch = false;
				areaEditText.setText(poiList.get(position).name);
				selectedPosition = -1;
				try {
					findNearbyShop("" + poiList.get(position).location.latitude, "" + poiList.get(position).location.longitude);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (searchPopup != null) {
					searchPopup.dismiss();
				}
			}
		}
	};

	private AddressListAdapter.AddressActionListener addressItemListener = new AddressListAdapter.AddressActionListener() {

		@Override
		public void editAddress(int position) {
			Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
			intent.putExtra("fromWjs", fromType == Enums.AdrressListFromType.FROM_CHANGE_SHOP.value ? true : false);
			intent.putExtra("mAddressInfoBean", AppConfig.addressList.get(position));
			startActivityForResult(intent, REQUEST_ADD_ADDRESS);

		}

		@Override
		public void receiveAddress(final int position, String userLongitude) {
			// Stored first because the replies handled in update and onGetGeoCodeResult read this
			// field, not the argument.
			selectedPosition = position;
			// The raw fromType values split three ways. 0, 2 and 4 set the default at once; 1 and
			// 5 look up nearby shops; 3 checks the stored shop range; any other value does
			// nothing. Rows without userLongitude are geocoded first, and onGetGeoCodeResult then
			// chooses its own path by fromType.
			switch (fromType) {
			case 0:
			case 2:
			case 4:
				setDefaultAddress(position);
				break;
			case 1:
			case 5:
				// 当前地址 没有经纬度需要进行地理编码获取经纬度
				if (TextUtils.isEmpty(AppConfig.addressList.get(position).userLongitude)) {
					geocodeAddress(AppConfig.addressList.get(position).address);
				} else {
					String longitude = AppConfig.addressList.get(position).userLongitude;
					String[] temp = longitude.split(",");
					// A value that does not split into exactly two parts is ignored, with no
					// request and no message.
					if (temp != null && temp.length == 2) {
						// 附近商铺，重新定位
						findNearbyShop(temp[0], temp[1]);
					}
				}
				break;
			case 3:
				if (TextUtils.isEmpty(AppConfig.addressList.get(position).userLongitude)) {
					geocodeAddress(AppConfig.addressList.get(position).address);
				} else {
					String longitude = AppConfig.addressList.get(position).userLongitude;
					String[] temp = longitude.split(",");
					if (temp != null && temp.length == 2) {
						// 检测地址是否在门店范围内，且设置默认
						checkShopDistance(temp[0], temp[1]);
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void deleteAddress(int position) {
			// The delete uses the row's server id. The row disappears only after update receives
			// an "ok" DeleteAddressResponse and reloads the list.
			requestManager.deleteAddressById(AddressListActivity.this, R.string.delete_address_loading_data, AppConfig.addressList.get(position).id,
					AddressListActivity.this);
		}

	};

	private void showSearchPopup() {
		// The popup and its list are built once and reused. Later calls only register the dismiss
		// listener again and show the popup if it is hidden.
		if (searchPopup == null) {
			View view = layoutInflater.inflate(R.layout.ewj_my_address_search_area_popupwindow_list, null);
			searchPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			searchPopup.setAnimationStyle(R.style.popwin_anim_down_style2); // 设置动画
			// A background drawable together with setOutsideTouchable lets a touch outside the
			// popup dismiss it. INPUT_METHOD_NEEDED keeps the keyboard usable while the popup is
			// open.
			searchPopup.setBackgroundDrawable(new BitmapDrawable());
			searchPopup.setOutsideTouchable(true);
			searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupListView = (ListView) view.findViewById(R.id.listView);
			popupListView.setAdapter(poiResultAdapter);
		}
		searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// view_tag is made visible each time the popup is shown and hidden on dismiss,
				// which keeps the two in step.
				findViewById(R.id.view_tag).setVisibility(View.GONE);
				EwjUtils.hideInput(areaEditText);
			}
		});
		if (!searchPopup.isShowing()) {
			// The popup is anchored under the address panel and shifted up by 6dp so it overlaps
			// the panel.
			searchPopup.showAsDropDown(findViewById(R.id.address_layout), 0, -DensityUtils.dip2px(this, 6));
		}
		findViewById(R.id.view_tag).setVisibility(View.VISIBLE);

	}

	/**
	 * 搜索poi
	 */
	private void searchPoi() {
		String keyWord = areaEditText.getText().toString().trim();
		// This branch is reached with whitespace-only text, because the watcher tests the
		// untrimmed text; it clears the results without sending a request. Otherwise searchInCity
		// runs asynchronously and its result reaches poiResultListener.
		if (TextUtils.isEmpty(keyWord)) {
			poiList.clear();
			poiResultAdapter.notifyDataSetChanged();
		} else {
			// The city name shown in cityTextView scopes the search.
			poiSearchOption = new PoiCitySearchOption().city(cityTextView.getText().toString()).keyword(keyWord);
			poiSearch.searchInCity(poiSearchOption);
		}
	}
}
