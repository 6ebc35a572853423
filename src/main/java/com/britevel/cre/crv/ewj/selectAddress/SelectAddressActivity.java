/*
 * Lets the user pick a delivery address one level at a time (province, then city, then district)
 * from rows held in dataCache, and reports the result. onCreate loads the province rows from the
 * cache, or through getCitys2 when the cache is empty, and refreshCityList binds them and
 * preselects the ids passed in the intent. The three radio tabs drive onCheckedChanged, which
 * slides the indicator and reloads the list with the children of the current selection. Tapping a
 * row in CityListAdapter either moves on to the next tab or, when the row has no child rows or is
 * a district, saves the three ids to preferences, posts an AddressInfo event on EventBus and
 * finishes.
 */
package com.britevel.cre.crv.ewj.selectAddress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.event.AddressInfo;
import com.britevel.cre.crv.ewj.response.myewj.GetCitysResponse;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView cancelView;
    RadioButton provinceRadio, cityRadio, areaRadio;
    RadioGroup areaGroup;
    ListView listView;

    /**
     * Rows currently shown. The adapter keeps the list it was built with, and its dataChange
     * clears and refills that list, so after a tab switch this field and the adapter's list can be
     * different objects.
     */
    List<CityInfoBean> cityList = new ArrayList<>();
    CityInfoBean selectedProvince;// 选中的省级

    /**
     * Chosen city; its id is the parentId used to load district rows when the area tab is checked.
     */
    CityInfoBean selectedCity;

    CityInfoBean selectedArea;

    private View indicatorView;
    private int screenWidth;
    /**
     * Indicator width in pixels, 100dp converted by DensityUtils, used with itemMargin to place
     * the indicator under each tab.
     */
    private int itemWidth;
    /**
     * Gap on each side of the indicator within one third of the screen; it is computed in int
     * arithmetic, so an odd remainder is truncated before the float is stored.
     */
    private float itemMargin;
    /**
     * Target of the last indicator animation, used as the middle keyframe of the next one.
     */
    private float lastTranslationX;
    private CityListAdapter adapter;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Ids of the chosen province, city and district: seeded from intent extras, reset to null for
     * the lower levels whenever a higher level is picked, and written to preferences on finish.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * Tab under the indicator: 0 province, 1 city, 2 area.
     */
    private int selectedIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewj_select_address);

        // Preselection ids; any of them may be absent, and refreshCityList then skips that level.
        provinceId = getIntent().getStringExtra("province");
        cityId = getIntent().getStringExtra("city");
        districtId = getIntent().getStringExtra("district");
        // Cached province rows ordered by pos; when this is null or empty the provinces are
        // fetched instead and refreshCityList runs from the callback, so the list may bind after
        // onCreate returns.
        cityList = dataCache.queryCityByCondition("type", "province", "pos");
        if (cityList == null || cityList.size() == 0) {
            requestManager.getCitys2(this, R.string.get_city_loading_data, new TaskObserver() {
                @Override
                public void update(TaskObservable taskObservable, BaseResponse response) {
                    // instanceof also rejects null; any other reply leaves the list unbound.
                    if (response != null && response instanceof GetCitysResponse) {
                        // A fresh list, so a reply without provinces binds an empty adapter.
                        cityList = new ArrayList<CityInfoBean>();
                        GetCitysResponse getCitysResponse = (GetCitysResponse) response;
                        if (getCitysResponse != null && getCitysResponse.provinces != null) {
                            cityList.addAll(getCitysResponse.provinces);
                        }
                        refreshCityList();
                    }
                }
            });

        } else {
            refreshCityList();
        }

        screenWidth = BaseApplication.getDeviceWidth();
        itemWidth = DensityUtils.dip2px(this, 100.0F);
        // Example: a 1080 px screen and a 300 px itemWidth give (360 - 300) / 2 = 30 px.
        itemMargin = (screenWidth / 3 - itemWidth) / 2;
        lastTranslationX = itemMargin;

        // Places the indicator under the province tab without animation.
        indicatorView.setX(calcTranslationX(selectedIndex));
    }

    @Override
    protected void onViewsReady() {

        cancelView = findViewById(R.id.cancel);
        provinceRadio = findViewById(R.id.rbProvince);
        cityRadio = findViewById(R.id.rbCity);
        areaRadio = findViewById(R.id.rbArea);
        areaGroup = findViewById(R.id.rgArea);
        indicatorView = findViewById(R.id.cart_tab_dom);
        listView = findViewById(R.id.listView);

        // City and area tabs stay hidden until the level above them has a selection.
        cityRadio.setVisibility(View.INVISIBLE);
        areaRadio.setVisibility(View.INVISIBLE);

        cancelView.setOnClickListener(this);

        provinceRadio.setOnCheckedChangeListener(this);
        cityRadio.setOnCheckedChangeListener(this);
        areaRadio.setOnCheckedChangeListener(this);
    }

    private void refreshCityList() {
        adapter = new CityListAdapter(this, cityList);
        listView.setAdapter(adapter);

        // Preselection: scroll to the passed province (position 0 if it is not found) and label
        // each tab whose id resolves in the cache.
        if (!TextUtils.isEmpty(provinceId)) {
            listView.setSelection(findPositionById(provinceId, cityList));
            selectedProvince = dataCache.queryCityByCityId(provinceId);
            if (selectedProvince != null) {
                provinceRadio.setText(selectedProvince.getCityName());
                provinceName = selectedProvince.getCityName();
            }
        }
        if (!TextUtils.isEmpty(cityId)) {
            selectedCity = dataCache.queryCityByCityId(cityId);
            if (selectedCity != null) {
                cityRadio.setText(selectedCity.getCityName());
                cityRadio.setVisibility(View.VISIBLE);
                cityName = selectedCity.getCityName();
            }
        }
        if (!TextUtils.isEmpty(districtId)) {
            selectedArea = dataCache.queryCityByCityId(districtId);
            if (selectedArea != null) {
                areaRadio.setText(selectedArea.getCityName());
                areaRadio.setVisibility(View.VISIBLE);
                areaName = selectedArea.getCityName();
            }
        }
    }

    /**
     * Linear search by id that returns 0 when no row matches, so an unknown id scrolls to the top.
     */
    private int findPositionById(String id, List<CityInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            CityInfoBean bean = list.get(i);
            if (bean.getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes without posting an event or writing preferences.
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left edge of the indicator for tab i, equal to i * (itemWidth + 2 * itemMargin) +
     * itemMargin, so the indicator is centred in its third of the width; with itemMargin 30 and
     * itemWidth 300 this gives 30, 390 and 750 for tabs 0, 1 and 2.
     */
    private float calcTranslationX(int selectedIndex) {
        return (selectedIndex + 1) * 2 * itemMargin + selectedIndex * itemWidth - itemMargin;
    }

    private void animateIndicatorTo(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        float startTranslationX = lastTranslationX;
        float endTranslationX = calcTranslationX(this.selectedIndex);

        float currTranslationX = indicatorView.getTranslationX();
        // Three keyframes run from where the view is now, through the last recorded target, to the
        // new one; lastTranslationX is updated at once, so a tap during an animation aims from the
        // newest target.
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(indicatorView, "translationX", currTranslationX, startTranslationX, endTranslationX);
        transAnim.setDuration(300);
        transAnim.start();

        lastTranslationX = endTranslationX;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Calls with isChecked false are ignored, so only the tab being selected reloads the list.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rbProvince:

                    // The province tab reloads every province row from the cache.
                    animateIndicatorTo(0);

                    cityList = dataCache.queryCityByCondition("type", "province", "pos");
                    adapter.dataChange(cityList);
                    listView.setSelection(0);
                    break;
                case R.id.rbCity:
                    animateIndicatorTo(1);
                    // Needs selectedProvince to be set, either by refreshCityList or by a province
                    // row click, which assigns it before checking this tab.
                    cityList = dataCache.queryCityByCondition("parentId", selectedProvince.getId(), "pos");
                    adapter.dataChange(cityList);
                    cityRadio.setVisibility(View.VISIBLE);
                    listView.setSelection(0);
                    break;
                case R.id.rbArea:
                    animateIndicatorTo(2);
                    // Needs selectedCity to be set, either by refreshCityList or by a city row
                    // click.
                    cityList = dataCache.queryCityByCondition("parentId", selectedCity.getId(), "pos");
                    adapter.dataChange(cityList);
                    areaRadio.setVisibility(View.VISIBLE);
                    listView.setSelection(0);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Adapter over the current level's rows; each row's click handler acts according to the row's
     * type.
     */
    class CityListAdapter extends BaseAdapter {

        private List<CityInfoBean> cityList = new ArrayList<>();
        private Context context;

        public CityListAdapter(Context context, List<CityInfoBean> cityList) {
            this.context = context;
            this.cityList = cityList;
        }

        /**
         * Copies the rows into the list the adapter was built with, clearing it first; the
         * argument must be non-null.
         */
        public void dataChange(List<CityInfoBean> list) {
            cityList.clear();
            cityList.addAll(list);
            this.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return cityList != null ? cityList.size() : 0;
        }

        @Override
        public CityInfoBean getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ewj_select_address_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Final so the click listener below captures this row; the listener is replaced each
            // time the view is recycled.
            final CityInfoBean cityInfo = cityList.get(position);

            holder.titleView.setText(cityInfo.getCityName());

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Province row: the lower-level ids are cleared, and if the province has no
                    // cities the address is complete with the province alone.
                    if ("province".equals(cityInfo.getType())) {
                        selectedProvince = cityInfo;
                        provinceName = cityInfo.getCityName();
                        provinceRadio.setText(cityInfo.getCityName());
                        provinceId = selectedProvince.getId();
                        cityId = null;
                        districtId = null;
                        List<CityInfoBean> tmpList = dataCache.queryCityByCondition("parentId", selectedProvince.getId(), "pos");
                        if (tmpList == null || tmpList.isEmpty()) {
                            cityRadio.setText("");
                            areaRadio.setText("");

                            // Each finishing branch writes all three keys, so levels that were not
                            // reached are stored as null.
                            preferences.put("key_delivy_provice", provinceId);
                            preferences.put("key_delivy_city", cityId);
                            preferences.put("key_delivy_district", districtId);
                            EventBus.getDefault().post(new AddressInfo(provinceName, provinceId, cityId, districtId));
                            finish();
                        } else {
                            // Checking the city tab triggers onCheckedChanged, which loads this
                            // province's cities; selectedProvince has to be assigned first, as it
                            // is above.
                            cityRadio.setChecked(true);
                            cityRadio.setText("请选择");
                            areaRadio.setText("");
                            areaRadio.setVisibility(View.INVISIBLE);
                        }
                    }

                    // City row: the district id is cleared, and a city without districts completes
                    // the address with the label provinceName + cityName.
                    if ("city".equals(cityInfo.getType())) {
                        cityName = cityInfo.getCityName();
                        cityRadio.setText(cityInfo.getCityName());
                        selectedCity = cityInfo;
                        cityId = selectedCity.getId();
                        districtId = null;

                        List<CityInfoBean> tmpList = dataCache.queryCityByCondition("parentId", selectedCity.getId(), "pos");
                        if (tmpList == null || tmpList.isEmpty()) {
                            areaRadio.setText("");

                            preferences.put("key_delivy_provice", provinceId);
                            preferences.put("key_delivy_city", cityId);
                            preferences.put("key_delivy_district", districtId);
                            EventBus.getDefault().post(new AddressInfo(provinceName + cityName, provinceId, cityId, districtId));
                            finish();
                        } else {
                            // Triggers loading of this city's districts through onCheckedChanged,
                            // which reads the selectedCity assigned above.
                            areaRadio.setChecked(true);
                            areaRadio.setText("请选择");
                        }
                    }

                    // District is the last level: save the ids and finish with the full three-part
                    // label.
                    if ("district".equals(cityInfo.getType())) {
                        selectedArea = cityInfo;
                        areaName = cityInfo.getCityName();
                        districtId = cityInfo.getId();
                        areaRadio.setText(cityInfo.getCityName());
                        preferences.put("key_delivy_provice", provinceId);
                        preferences.put("key_delivy_city", cityId);
                        preferences.put("key_delivy_district", districtId);
                        EventBus.getDefault().post(new AddressInfo(provinceName + cityName + areaName, provinceId, cityId, districtId));
                        finish();
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the row's title view so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public final TextView titleView;
            public final View rootView;


            public ViewHolder(View root) {
                rootView = root;
                titleView = root.findViewById(R.id.tvTitle);
            }
        }
    }
}
