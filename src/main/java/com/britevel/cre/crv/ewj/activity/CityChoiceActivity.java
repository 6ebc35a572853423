/*
 * City picker screen. onViewsReady fills two header grids (currently open cities and hot cities,
 * from getCityPage) and a full city list taken from the cache or, when the cache is empty, from
 * getCitys2. The list is filtered by the search box, sorted by pinyin, and given letter groups for
 * an index bar and a floating letter. When no city is stored, the location client starts; its
 * listener saves the city and address, reverse-geocodes for a finer address and requests the
 * nearby shop. Tapping a city either returns it to the caller, when opened with fromAddress, or
 * saves it to preferences and restores or clears the stored shop.
 */
package com.britevel.cre.crv.ewj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.adapter.city.CityIndexAdapter;
import com.britevel.cre.crv.ewj.adapter.city.CitySimpleAdapter;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.IndexItem;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.myewj.GetCityPageResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetCitysResponse;
import com.britevel.cre.crv.ewj.ui.IndexListView;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class CityChoiceActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Inflated header holding both grids; as a list header it takes list position 0, so the cities
	 * start at position 1.
	 */
	private View headerView;

	private TextView currentCityText, indexText;

	private GridView currentOpenCityGrid, hotCityGrid;

	private ListView cityListView;

	private IndexListView indexListView;

	private CitySimpleAdapter currentCityAdapter, hotCityAdapter;

	private CityIndexAdapter cityListAdapter;

	/**
	 * allCities is the source list; filteredCities is the same list instance the list adapter
	 * holds, so it is changed in place and then notified. hotCities and currentCities are appended
	 * from GetCityPageResponse.
	 */
	private List<CityInfoBean> hotCities = new ArrayList<CityInfoBean>(),
			allCities = new ArrayList<CityInfoBean>(),
			filteredCities = new ArrayList<CityInfoBean>(),
			currentCities = new ArrayList<CityInfoBean>();

	/**
	 * One entry per first letter, holding the position in filteredCities where that letter starts.
	 */
	private List<IndexItem> indexItems = new ArrayList<IndexItem>();

	private EditText searchEdit;
	/**
	 * Lets an unforced filterCities skip work when the keyword has not changed.
	 */
	private String lastKeyword = "";

	// 定位
	private LocationClient locationClient = null;
	public CityLocationListener locationListener;
	/**
	 * Stops a second location request from starting, and only while it is true does the listener
	 * apply a result.
	 */
	private boolean locating = false;
	private Animation locationAnimation;
	private ImageView locationIcon;
	/**
	 * -1 means no floating letter is shown; otherwise it holds the first visible list position
	 * already shown, so the letter is not set again.
	 */
	private int lastIndexPosition = -1;
	// 逆地理编码
	private GeoCoder geoCoder = null;
	private String latitude, longitude, currentCity;

	// 判断是否是从地址列表页面过来的
	private boolean fromAddress;
	private Intent nextIntent;

	private TextView nearbyShopName, nearbyTag, addressText;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ewj_city_choice);
	}

	/**
	 * Compares the pinyin names using English collation rules.
	 */
	private Comparator<Object> collator = Collator.getInstance(Locale.ENGLISH);

	private class PinyinComparator implements Comparator<CityInfoBean> {
		@Override
		public int compare(final CityInfoBean lhs, final CityInfoBean rhs) {
			return collator.compare(
					((CityInfoBean) lhs).getCityPyName(),
					((CityInfoBean) rhs).getCityPyName());
		}

	}

	/**
	 * setScanSpan is called twice; the later value of 5000 ms is the one applied. The listener
	 * stops the client after its first result anyway.
	 */
	private void configureLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 设置定位模式为高精度
		option.setCoorType("bd09ll");
		// 设置返回的定位结果坐标系
		int span = 1000;
		option.setScanSpan(span);
		// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);
		// 需要地址信息
		option.setOpenGps(true);
		// 使用gps
		option.setScanSpan(5000);
		// 重新设置定位请求的间隔
		locationClient.setLocOption(option);
	}

	@Override
	protected void onDestroy() {
		// geoCoder exists only once reverseGeocode has run.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onViewsReady() {
		fromAddress = getIntent().getBooleanExtra("fromAddress", false);
		((TextView) this.findViewById(R.id.ewj_title))
				.setText(R.string.choice_city);
		searchEdit = ((EditText) this.findViewById(R.id.ewj_search_key));
		headerView = View.inflate(this, R.layout.city_info_header_view, null);
		// 8 is View.GONE; opened from the address list, the screen hides the switch-shop row.
		if (fromAddress) {
			findViewById(R.id.city_info_switch_city_layout).setVisibility(8);
		}
		findViewById(R.id.city_info_switch_city_layout).setOnClickListener(
				this);
		nearbyTag = (TextView) findViewById(R.id.city_info_nearby_tv_tag);
		nearbyShopName = (TextView) findViewById(R.id.city_info_nearby_tv);
		addressText = (TextView) findViewById(R.id.city_info_address_tv);
		currentCityText = (TextView) findViewById(R.id.ewj_at_city);
		locationIcon = (ImageView) findViewById(R.id.iv_location);
		currentCityText.setOnClickListener(this);
		// City saved by an earlier location result; when it is empty, locating starts at once
		// below.
		currentCity = preferences.getString("EWJ_CURRENT_CITY");

		locationClient = new LocationClient(this);
		locationListener = new CityLocationListener();
		locationClient.registerLocationListener(locationListener);
		configureLocationClient();

		locationAnimation = AnimationUtils.loadAnimation(this,
				R.anim.location_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		locationAnimation.setInterpolator(lin);

		if (!TextUtils.isEmpty(currentCity)) {
			currentCityText.setText(currentCity);
			currentCityText.setVisibility(View.VISIBLE);
		} else {
			locationIcon.setVisibility(View.VISIBLE);
			currentCityText.setVisibility(View.INVISIBLE);
			locationIcon.setAnimation(locationAnimation);
			locationAnimation.start();
			locating = true;
			locationClient.start();
		}
		if (!TextUtils.isEmpty(preferences.getString("EWJ_SHOP_NAME"))) {
			nearbyShopName.setText(preferences.getString("EWJ_SHOP_NAME"));
		} else {
			nearbyTag.setText("您附近没有悦邻门店");
		}
		addressText.setText(preferences.getString("EWJ_CURRENT_ADDRESS"));
		indexText = (TextView) this.findViewById(R.id.city_info_index_tv);
		currentOpenCityGrid = (GridView) headerView
				.findViewById(R.id.city_info_current_open_city_gv);
		hotCityGrid = (GridView) headerView
				.findViewById(R.id.city_info_hot_city_gv);
		cityListView = (ListView) this.findViewById(R.id.city_info_list_lv);
		// Added before setAdapter, which older platform versions require.
		cityListView.addHeaderView(headerView);
		indexListView = (IndexListView) this
				.findViewById(R.id.city_info_index_lv);

		cityListAdapter = new CityIndexAdapter(this);
		cityListAdapter.setDataList(filteredCities);
		cityListView.setAdapter(cityListAdapter);
		cityListView.setOnItemClickListener(this);
		cityListView.setOnScrollListener(new IndexScrollListener());

		currentCityAdapter = new CitySimpleAdapter(this);
		currentCityAdapter.setDataList(currentCities);
		currentOpenCityGrid.setAdapter(currentCityAdapter);
		currentOpenCityGrid.setOnItemClickListener(this);

		hotCityAdapter = new CitySimpleAdapter(this);
		hotCityAdapter.setDataList(hotCities);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(this);

		// The response arrives in update as a GetCityPageResponse.
		requestManager.getCityPage(this, 0, this);

		allCities = dataCache.queryCityByCondition("type", "city",
				"pin_name desc ");
		// An empty cache falls back to a network request, whose GetCitysResponse fills allCities
		// and filters in update.
		if (allCities == null || allCities.size() == 0) {
			allCities = new ArrayList<CityInfoBean>();
			requestManager.getCitys2(this,
					R.string.get_city_loading_data, this);
		} else {
			filterCities(true);
		}
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					final int before, final int count) {
				filterCities(true);
			}

			@Override
			public void beforeTextChanged(final CharSequence s,
					final int start, final int count, final int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

			}
		});
	}

	/**
	 * Rebuilds filteredCities and indexItems. The key matches when it is found in the name or when
	 * its upper case starts pyName; for example, "sh" matches pyName values starting with "SH".
	 * Sorted names Baoding, Beijing, Chengdu give index items (0,"B") and (2,"C"), and only
	 * Baoding and Chengdu show a letter header.
	 */
	private void filterCities(final boolean force) {
		String key = searchEdit.getText().toString().trim();
		if (force || !key.equals(lastKeyword)) {
			lastKeyword = key;
			filteredCities.clear();
			indexItems.clear();
			cityListAdapter.notifyDataSetChanged();
			if (!TextUtils.isEmpty(key)) {
				for (int i = 0; i < allCities.size(); i++) {
					if (allCities.get(i).name.indexOf(key) > -1
							|| allCities.get(i).pyName
									.startsWith(key.toUpperCase())) {
						filteredCities.add(allCities.get(i));
					}
				}
			} else {
				filteredCities.addAll(allCities);
			}
			Collections.sort(filteredCities, new PinyinComparator());
			String type = "";
			for (int i = 0, size = filteredCities.size(); i < size; i++) {
				// Expects every pinyin name to be non-empty.
				String currentType = filteredCities.get(i).getCityPyName()
						.substring(0, 1);
				// Case is ignored, so "b" and "B" fall into one group.
				if (!currentType.equalsIgnoreCase(type)) {
					filteredCities.get(i).setIsShowIndex(true);
					indexItems.add(new IndexItem(i, currentType));
					type = currentType;
				} else {
					filteredCities.get(i).setIsShowIndex(false);
				}
			}
			cityListAdapter.notifyDataSetChanged();
			indexListView.setIndexItemList(indexItems);
			indexListView.setSourceListView(cityListView);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			this.finish();
			break;
		case R.id.ewj_search_key:
			// Unforced, so it does nothing when the keyword is unchanged.
			this.filterCities(false);
			break;
		case R.id.ewj_at_city:
			// Relocating starts only when no location is already in progress.
			if (locationClient != null && !locating) {
				locating = true;
				locationClient.start();
				locationIcon.setAnimation(locationAnimation);
				locationAnimation.start();
				locationIcon.setVisibility(View.VISIBLE);
				currentCityText.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.city_info_nearby_tv:
			if (!TextUtils.isEmpty(preferences.getString("EWJ_SHOP_NAME"))) {
				// The send screen opens only when shopOutSaleTime returns true for this channel.
				if (EwjUtils.shopOutSaleTime(this,
						Enums.ChannelType.EWJ_WJS.value)) {
					startActivity(new Intent(this, EwjSendActivity.class));
					finish();
				}
			}
			break;
		case R.id.city_info_switch_city_layout:
			if (EwjUtils
					.checkNet(
							this,
							true,
							"我们需要您的收货地址，以便自动切换门店，请登录")) {
				// Without an isid, the user is sent to login and this screen stays open; with one,
				// the address list opens in change-shop mode and this screen closes.
				if (StringUtils.isEmpty(SessionManager.getInstance(this)
						.getIsid())) {
					ToastUtils.show(this,
							"我们需要您的收货地址，以便自动切换门店，请登录");
					nextIntent = new Intent(this,
							LoginActivity.class);
					startActivity(nextIntent);
				} else {
					nextIntent = new Intent(this,
							AddressListActivity.class);
					nextIntent.putExtra(AppConfig.channelCatalogType,
							Enums.ChannelType.EWJ_WJS.value);
					nextIntent
							.putExtra("fromType",
									Enums.AdrressListFromType.FROM_CHANGE_SHOP.value);
					startActivity(nextIntent);
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void update(final TaskObservable observable,
			final BaseResponse response) {
		// Runs first so the login and session responses are still handled.
		super.update(observable, response);
		if (response != null) {
			if (response instanceof GetCityPageResponse) {
				GetCityPageResponse cityPage = (GetCityPageResponse) response;
				// Results are appended to the existing lists, not replacing them.
				if (cityPage.hotCities != null && cityPage.hotCities.size() > 0) {
					hotCities.addAll(cityPage.hotCities);
				}
				hotCityAdapter.notifyDataSetChanged();
				if (cityPage.currCities != null
						&& cityPage.currCities.size() > 0) {
					currentCities.addAll(cityPage.currCities);
				}
				currentCityAdapter.notifyDataSetChanged();
			} else if (response instanceof GetCitysResponse) {
				GetCitysResponse citys = (GetCitysResponse) response;
				if ("ok".equals(citys.state)) {
					if (citys.cities != null && citys.cities.size() > 0) {
						allCities.addAll(citys.cities);
						// Clearing the text fires the watcher, which filters once, and the direct
						// call below filters again.
						searchEdit.setText("");
						filterCities(true);
					}
				} else {
					ToastUtils.show(this,
							this.getString(R.string.network_error));
				}
			} else if (response instanceof GetLocalShopResponse) {
				GetLocalShopResponse localShopResponse = (GetLocalShopResponse) response;
				// Set whatever the outcome of the request.
				preferences.put("EWJ_HAS_GET_NEAR_SHOP", true);
				if (localShopResponse.state == null
						|| !localShopResponse.state.equals("ok")) {
					ToastUtils.show(this,
							this.getString(R.string.setting_shop_fail_hint));
				} else {
					if (localShopResponse.shopBeans != null
							&& localShopResponse.shopBeans.size() > 0) {
						EwjUtils.saveShopInfo(preferences,
								localShopResponse);
					} else {
						ToastUtils.show(this,
								this.getString(R.string.setting_shop_hint2));
					}
				}
			}
		} else {
			// A null response counts as a network error.
			ToastUtils.show(this, this.getString(R.string.network_error));
		}
	}

	/**
	 * Shows the first letter of the topmost visible city in a floating label.
	 */
	private class IndexScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(final AbsListView view,
				final int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
		}

		@Override
		public void onScroll(final AbsListView view,
				final int firstVisibleItem, final int visibleItemCount,
				final int totalItemCount) {
			// Position 0 is the header, so the label is hidden and reset.
			if (view.getFirstVisiblePosition() == 0) {
				lastIndexPosition = -1;
				indexText.setVisibility(View.GONE);
			}
			if (filteredCities == null || filteredCities.size() <= 0) {
				return;
			}
			if (firstVisibleItem < 1
					|| firstVisibleItem == lastIndexPosition) {
				return;
			}
			// Subtracting one skips the header; for example, a first visible position of 5 reads
			// filteredCities.get(4).
			indexText
					.setText(filteredCities.get(firstVisibleItem - 1)
							.getCityPyName().substring(0, 1));
			indexText.setVisibility(View.VISIBLE);
			lastIndexPosition = firstVisibleItem;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		switch (parent.getId()) {
		case R.id.city_info_current_open_city_gv:
		case R.id.city_info_hot_city_gv:
		case R.id.city_info_list_lv:
			// The adapters attach each city to its view under R.id.tag_first; an entry missing its
			// name or id is ignored.
			CityInfoBean city = (CityInfoBean) view
					.getTag(R.id.tag_first);
			if (city == null || city.name == null || city.id == null) {
				return;
			}
			// When opened from the address screen, the chosen city and its id go back as the
			// result and preferences are left unchanged.
			if (fromAddress) {
				Intent intent = new Intent();
				intent.putExtra("city", city.name);
				intent.putExtra("cityId", city.id);
				setResult(Activity.RESULT_OK, intent);
			} else {
				preferences.put("EWJ_CHOICE_CITY", city.name);
				preferences.put("EWJ_CHOICE_CITY_ID", city.id);
				// If the located city name contains the chosen name (e.g. "Shanghai City" contains
				// "Shanghai"), the second shop id and name become the active shop; otherwise the
				// active shop is cleared.
				if (!TextUtils.isEmpty(currentCity)
						&& currentCity.lastIndexOf(city.name) > -1) {
					AppConfig.currentShopId = preferences
							.getString("EWJ_SHOP_ID2");
					preferences.put("EWJ_SHOP_ID",
							preferences.getString("EWJ_SHOP_ID2"));
					preferences.put("EWJ_SHOP_NAME",
							preferences.getString("EWJ_SHOP_NAME2"));
					// The label now shows the stored second shop name, or empty text when none is
					// stored.
					currentCity = preferences.getString("EWJ_SHOP_NAME2");
					currentCity = currentCity == null ? "" : currentCity;
					currentCityText.setText(currentCity);
					currentCityText.setVisibility(View.VISIBLE);
				} else {
					preferences.put("EWJ_SHOP_ID", "");
					preferences.put("EWJ_SHOP_NAME", "");
				}
			}
			this.finish();
			break;
		default:
			break;
		}

	}

	public class CityLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (locationClient != null) {
				// Stopped on the first result, so each start gives one result.
				locationClient.stop();
			}
			// A fix is applied only while locating is true (set when a location is started). The
			// UI is reset below in every case.
			if (location != null && !isFinishing() && locating) {
				currentCity = location.getCity();
				currentCityText.setText(currentCity);
				addressText.setText(location.getAddrStr());
				preferences.put("EWJ_CURRENT_CITY", currentCity);
				preferences.put("EWJ_CURRENT_ADDRESS", location.getAddrStr());
				latitude = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());
				// The stored strings are parsed back to doubles to build the coordinate.
				LatLng dLatLng = new LatLng(Double.parseDouble(latitude),
						Double.parseDouble(longitude));
				// Runs in the background; its result may overwrite the address set above.
				reverseGeocode(dLatLng);
				requestManager.getLocalShop(CityChoiceActivity.this, 0, true,
						latitude, longitude, CityChoiceActivity.this);
			}
			// The UI is restored whether or not a result was applied.
			currentCityText.setVisibility(View.VISIBLE);
			locationAnimation.cancel();
			locationIcon.clearAnimation();
			locationIcon.setVisibility(View.GONE);
			locating = false;
		}
	}

	/**
	 * Creates the geocoder once and replaces its listener on each call. On a successful result
	 * with POIs, the first POI's address followed by its name becomes the stored and shown
	 * address.
	 */
	private void reverseGeocode(final LatLng dLatLng) {
		try {
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
			}
			OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

				@Override
				public void onGetGeoCodeResult(final GeoCodeResult result) {
				}

				@Override
				public void onGetReverseGeoCodeResult(
						final ReverseGeoCodeResult result) {
					if (result != null
							&& result.error == SearchResult.ERRORNO.NO_ERROR
							&& result.getPoiList() != null
							&& result.getPoiList().size() > 0) {
						PoiInfo pioinfo = result.getPoiList().get(0);
						String address = pioinfo.address + pioinfo.name;
						if (!TextUtils.isEmpty(address)) {
							preferences.put("EWJ_CURRENT_ADDRESS",
									address);
							addressText.setText(address);
						}
					}
				}
			};
			geoCoder.setOnGetGeoCodeResultListener(listener);
			ReverseGeoCodeOption option = new ReverseGeoCodeOption()
					.location(dLatLng);
			geoCoder.reverseGeoCode(option);
		} catch (Exception e) {
			// Failures are only printed, leaving the address from the location result in place.
			e.printStackTrace();
		}
	}
}
