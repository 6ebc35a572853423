/*
 * Shows a form for adding a new delivery address or editing one passed in the intent, then saves
 * it through MyEwjRequest. For an edit, the city and area ids come from the bean's region id via
 * dataCache lookups. For a new address, they come from the city name stored in preferences. The
 * user picks a city in CityChoiceActivity, an area from a wheel dialog filled by loadSubCities,
 * and a small area in SearchAreaAddressActivity, which also returns the coordinates.
 * onActivityResult writes these picks into the shared id and coordinate fields. submit validates
 * the fields in a fixed order and sends the request with this activity as listener, and update
 * handles the SaveAddressResponse, returns the coordinates to the caller and finishes.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.CityChoiceActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.myewj.SaveAddressResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.widget.CityWheelDialog;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.List;

/**
 * @description 新增收货地址Activity
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays null when adding; set from the edited bean's id otherwise, and passed unchanged to
	 * saveAddress.
	 */
	private String addressId;
	private EditText nameInput;
	private EditText phoneInput;
	private TextView cityText;
	private TextView areaText;
	private TextView smallAreaText;
	private EditText detailAddressInput;

	// 是否来自wjs
	private boolean fromWjs;
	private String cityId; // 城市id
	private String areaId; // 区域id
	/**
	 * Coordinate string from the small-area search; submit refuses to save while it is empty, and
	 * it is cleared whenever the small area or city is cleared or changed.
	 */
	private String userLongitude; // 用户经纬度

	/**
	 * Areas under cityId that feed the wheel dialog; null until loadSubCities runs, so tapping the
	 * area field before a city is known only shows the city hint.
	 */
	private List<CityInfoBean> cityList;
	private Intent intent;
	private AddressInfoBean addressInfo;
	private CityWheelDialog areaDailog;
	/**
	 * The two request codes let onActivityResult tell the small-area result from the city result.
	 */
	private final int requestCodeSmallArea = 11;
	private final int requestCodeCity = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_my_address_add);
		// 初始化百度地图key
		SDKInitializer.initialize(AppConfig.apiKey, getApplicationContext());
	}

	@Override
	protected void onViewsReady() {
		((TextView) findViewById(R.id.ewj_title)).setText(R.string.setting_address_info);
		nameInput = (EditText) findViewById(R.id.et_name);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		smallAreaText = (TextView) findViewById(R.id.et_small_area);
		detailAddressInput = (EditText) findViewById(R.id.et_detail_address);
		cityText = (TextView) findViewById(R.id.tv_city);
		areaText = (TextView) findViewById(R.id.tv_area);
		// Decides both a value sent to saveAddress and whether a successful save stores the city
		// as the current preference choice.
		fromWjs = getIntent().getBooleanExtra("fromWjs", false);
		addressInfo = (AddressInfoBean) getIntent().getSerializableExtra("mAddressInfoBean");
		// 编辑已有地址
		if (addressInfo != null) {
			addressId = addressInfo.id;
			if (!TextUtils.isEmpty(addressInfo.userName)) {
				nameInput.setText(addressInfo.userName);
			}
			if (!TextUtils.isEmpty(addressInfo.mobile)) {
				phoneInput.setText(addressInfo.mobile);
			}
			if (!TextUtils.isEmpty(addressInfo.houseNumber)) {
				detailAddressInput.setText(addressInfo.houseNumber);
			}
			if (!TextUtils.isEmpty(addressInfo.userLongitude)) {
				userLongitude = addressInfo.userLongitude;
			}
			if (!TextUtils.isEmpty(addressInfo.subdistrict)) {
				smallAreaText.setText(addressInfo.subdistrict);
			}
			// The region id names an area, so its row's parentId gives the city id, which is then
			// looked up for the city label. If no area row is found, cityId stays unset and the
			// area list is not loaded.
			if (!TextUtils.isEmpty(addressInfo.regionId)) {
				areaId = addressInfo.regionId;
				List<CityInfoBean> areaList = dataCache.queryCityByCondition("city_id", areaId, null);
				if (areaList != null && areaList.size() > 0) {
					cityId = areaList.get(0).parentId;
					areaText.setText(areaList.get(0).name);
				}
				List<CityInfoBean> cityList = dataCache.queryCityByCondition("city_id", cityId, null);
				if (cityList != null && cityList.size() > 0) {
					cityText.setText(cityList.get(0).name);
				}
			}
		} else {
			// 来自增加
			String currentCity = preferences.getString("EWJ_CHOICE_CITY");
			if (!TextUtils.isEmpty(currentCity)) {
				// Matches the stored city name with a like query and takes the first hit as the
				// default city.
				List<CityInfoBean> cityList = dataCache.queryCityLike("name", currentCity);
				if (cityList != null && cityList.size() > 0) {
					cityId = cityList.get(0).id;
					cityText.setText(cityList.get(0).name);
				}
			}
		}
		// Loads areas only once a city id is known, from either branch.
		if (!TextUtils.isEmpty(cityId)) {
			loadSubCities();
		}
	}

	/**
	 * 获取子城市列表
	 */
	private void loadSubCities() {
		// Replaces cityList with the rows whose parentId equals the current cityId; it is called
		// again after each city change.
		cityList = dataCache.queryCityByCondition("parentId", cityId, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;

		case R.id.iv_clear_name:
			nameInput.setText("");
			break;

		case R.id.iv_clear_phone:
			phoneInput.setText("");
			break;

		case R.id.tv_city:
			intent = new Intent(AddAddressActivity.this, CityChoiceActivity.class);
			intent.putExtra("fromAddress", true);
			startActivityForResult(intent, requestCodeCity);
			break;

		case R.id.tv_area:
			if (cityList != null && cityList.size() > 0) {
				showAreaDialog();
			} else {
				ToastUtils.show(AddAddressActivity.this, R.string.setting_address_city_hint);
			}
			break;

		case R.id.iv_clear_small_area:
			// Clearing the small area also drops its coordinates, so submit asks for a small area
			// again.
			smallAreaText.setText("");
			// 清空经纬度
			userLongitude = "";
			break;

		case R.id.et_small_area:
			// The small-area search needs an area chosen first; it receives the city label as its
			// "area" extra.
			if (TextUtils.isEmpty(areaText.getText().toString().trim())) {
				ToastUtils.show(AddAddressActivity.this, R.string.setting_address_area_hint);
			} else {
				intent = new Intent(AddAddressActivity.this, SearchAreaAddressActivity.class);
				// 定位参数
				intent.putExtra("area", cityText.getText().toString());
				startActivityForResult(intent, requestCodeSmallArea);
			}
			break;

		case R.id.iv_clear_address:
			detailAddressInput.setText("");
			break;

		case R.id.save:
			// With no session id the user is sent to login instead, and the save is not retried
			// afterwards.
			if (EwjUtils.checkNet(this, true)) {
				if (StringUtils.isEmpty(SessionManager.getInstance(AddAddressActivity.this).getIsid())) {
					intent = new Intent(AddAddressActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					submit();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sets only the area label and id. The small area and coordinates picked earlier are kept.
	 */
	private CityWheelDialog.CityCallback areaListener = new CityWheelDialog.CityCallback() {

		@Override
		public void setCity(CityInfoBean city) {
			areaText.setText(city.name);
			areaId = city.id;
		}
	};

	private void showAreaDialog() {
		// The dialog is built once and reused, with later calls handing it the current cityList;
		// the width is set after show so the dialog spans the device width.
		if (areaDailog == null) {
			areaDailog = new CityWheelDialog(this, cityList, areaListener);
		} else {
			areaDailog.setAreaList(cityList);
		}
		areaDailog.show();
		WindowManager.LayoutParams params = areaDailog.getWindow().getAttributes();
		params.width = EwjApplication.getDeviceWidth();
		areaDailog.getWindow().setAttributes(params);
	}

	private void submit() {
		// Checks run in order and stop at the first failure with a toast, for example an invalid
		// phone number toasts and moves focus to the phone field. A missing small area is detected
		// through empty coordinates, not through the label.
		if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
			ToastUtils.show(AddAddressActivity.this, R.string.setting_address_name_hint);
		} else if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			ToastUtils.show(AddAddressActivity.this, R.string.setting_address_phone_hint);
		} else if (!StringUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
			ToastUtils.show(AddAddressActivity.this, R.string.user_account_phonenum_incorrect);
			phoneInput.requestFocus();
		} else if (TextUtils.isEmpty(cityId)) {
			ToastUtils.show(AddAddressActivity.this, R.string.setting_address_city_hint);
		} else if (TextUtils.isEmpty(areaId)) {
			ToastUtils.show(AddAddressActivity.this, R.string.setting_address_area_tag_hint);
		} else if (TextUtils.isEmpty(userLongitude)) {
			ToastUtils.show(AddAddressActivity.this, R.string.setting_address_small_area_hint);
		} else if (TextUtils.isEmpty(detailAddressInput.getText().toString().trim())) {
			ToastUtils.show(AddAddressActivity.this, R.string.setting_address_detail_hint);
		} else {
			// The request reports back through update on this activity.
			MyEwjRequest
					.saveAddress(AddAddressActivity.this, R.string.save_address_loading_data, addressId, nameInput
							.getText().toString().trim(), phoneInput.getText().toString().trim(), fromWjs, areaId,
							smallAreaText.getText().toString().trim(), detailAddressInput.getText().toString().trim(),
							userLongitude, "", this);
		}
	}

	@Override
	public void update(TaskObservable observale, BaseResponse response) {
		// A null response is shown as a network error. A SaveAddressResponse with state "ok"
		// returns RESULT_OK with refresh set to true and the coordinates; any other state shows a
		// save failure and keeps the form open.
		super.update(observale, response);
		if (response != null) {
			if (response instanceof SaveAddressResponse) {
				SaveAddressResponse saveAddressResponse = (SaveAddressResponse) response;
				if (saveAddressResponse.state != null && saveAddressResponse.state.equals("ok")) {
					ToastUtils.show(AddAddressActivity.this, getString(R.string.save_success));
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					// 返回经纬度
					intent.putExtra("userLongitude", userLongitude);
					setResult(RESULT_OK, intent);
					// For the wjs caller, the chosen city name and id are also written back as the
					// current city choice.
					if (fromWjs) {
						preferences.put("EWJ_CHOICE_CITY", cityText.getText().toString().trim());
						preferences.put("EWJ_CHOICE_CITY_ID", cityId);
					}
					finish();
				} else {
					ToastUtils.show(AddAddressActivity.this, getString(R.string.save_failure));
				}
			}
		} else {
			ToastUtils.show(AddAddressActivity.this, getString(R.string.network_error));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; each branch acts only when the returned extra is non-empty,
		// so a cancelled pick leaves the fields as they were.
		if (requestCodeSmallArea == requestCode) {
			// 小区
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("smallArea"))) {
				smallAreaText.setText(data.getStringExtra("smallArea"));
				userLongitude = data.getStringExtra("userLongitude");
			}
		} else if (requestCodeCity == requestCode) {
			// 城市
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("city"))) {
				cityText.setText(data.getStringExtra("city"));
				// A new city invalidates the old area, small area and coordinates, so all are
				// reset and the area list is reloaded for the new city id.
				cityId = data.getStringExtra("cityId");
				// 根据城市id，获取子城市信息
				loadSubCities();
				// 重置区域
				areaText.setText("");
				areaId = "";
				smallAreaText.setText("");
				// 清空经纬度
				userLongitude = "";
			}
		}
	}
}
