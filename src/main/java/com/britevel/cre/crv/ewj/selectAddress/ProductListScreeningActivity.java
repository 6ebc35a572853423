/*
 * Screen where the user narrows a product list by brand and delivery region, then hands the
 * choices back to the screen that opened it. onCreate reads the brand list, a preselected region
 * id and the channel from the intent, and the saved delivery ids from preferences. It then builds
 * the views and calls initData, which resolves the address text and the starting region. Clicks
 * and address events update selectedRegionId and the brands' isChecked flags, which confirm turns
 * into a result intent. The brand beans are shared with the adapter, so each change is followed by
 * notifyDataSetChanged.
 */
package com.britevel.cre.crv.ewj.selectAddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.ProductScreeningAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.BrandListBean;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.event.AddressInfo;
import com.britevel.cre.crv.lib.common.Enums;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品列表筛选界面
 */
public class ProductListScreeningActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in the constructor from the application instance, so it is ready before onCreate runs.
     */
    protected CacheDatabase cityDatabase;

    public static final String DETAIL_IMAGE_PATH = AppConfig.tempDir + File.separator + "p_detail.jpg";
    private GridView brandGrid;
    private ProductScreeningAdapter brandAdapter;
    private List<BrandListBean> brandList;
    private TextView confirmButton, clearButton, cancelButton, noLimitButton;
    private TextView addressView;
    private LinearLayout addressLayout;
    private ImageView arrowImage;
    /**
     * Brand names joined by "--", or empty when no brand filter applies; it is only set on
     * confirm.
     */
    private String selectedBrandIds = "";
    /**
     * Region id returned on confirm; null means no region limit.
     */
    private String selectedRegionId;
    /**当前渠道 **/
    private String channelType;

    /**
     * Saved delivery province, city and district ids; any of them may be empty, and the chosen
     * region uses the deepest one present.
     */
    private String provinceId, cityId, districtId;

    public ProductListScreeningActivity() {
        cityDatabase = (CacheDatabase) CacheDatabase.getInstance(EwjApplication.mEwjApplication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewj_product_screening_menu);
        // The list is used in place, so check flags changed here are on the same objects the
        // adapter shows.
        brandList = (List<BrandListBean>) getIntent().getSerializableExtra("brandList");
        selectedRegionId = getIntent().getStringExtra("cityId");
        channelType = getIntent().getStringExtra("channelType");
        provinceId = preferences.getString("key_delivy_provice");
        cityId = preferences.getString("key_delivy_city");
        districtId = preferences.getString("key_delivy_district");
        // The views must exist before initData, which clicks them and sets their text.
        onViewsReady();
        initData();
    }

    @Override
    protected void onViewsReady() {

        addressView = (TextView) findViewById(R.id.selectAddress);
        arrowImage = (ImageView) findViewById(R.id.imgInto);
        addressView.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        clearButton = (TextView) findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.comfirm);
        confirmButton.setOnClickListener(this);
        noLimitButton = (TextView) findViewById(R.id.address_nolimit);
        addressLayout = (LinearLayout) findViewById(R.id.layoutSelectAdr);

        noLimitButton.setOnClickListener(this);

        // build the gridview
        brandGrid = (GridView) findViewById(R.id.gridview);
        brandAdapter = new ProductScreeningAdapter(this, brandList);
        brandGrid.setAdapter(brandAdapter);
        brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the no-limit entry while it is unchecked checks it and unchecks every
                // other brand. Any other tap toggles that entry and unchecks the first checked
                // no-limit entry, so picking a brand clears no-limit. Tapping a checked no-limit
                // entry just unchecks it. For example, [不限 on, A, B] with a tap on A becomes [不限
                // off, A on, B off].
                if ("不限".equals(brandList.get(position).displayName) && !brandList.get(position).isChecked) {
                    for (BrandListBean brand : brandList) {
                        if ("不限".equals(brand.displayName)) {
                            brand.isChecked = true;
                        } else {
                            brand.isChecked = false;
                        }
                    }

                } else {
                    brandList.get(position).isChecked = !brandList.get(position).isChecked;
                    for (BrandListBean brand : brandList) {
                        if ("不限".equals(brand.displayName) && brand.isChecked) {
                            brand.isChecked = false;
                            break;
                        }

                    }

                }
                brandAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initData() {
        if (TextUtils.isEmpty(selectedRegionId)) {
            // performClick runs onClick at once. The region therefore starts as no-limit when the
            // intent gave no region, and otherwise as the deepest saved delivery id.
            noLimitButton.performClick();
        } else {
            addressView.performClick();
        }
        // Without a saved province id, the address is resolved from the saved current-location
        // names. That path sets the ids and text but keeps selectedRegionId as the click above
        // left it.
        if (TextUtils.isEmpty(provinceId)) {
            String provice = preferences.getString("EWJ_CURRENT_PROVICE");
            String city = preferences.getString("EWJ_CURRENT_CITY");
            String district = preferences.getString("EWJ_CURRENT_DISTRICT");
            applyAddressByName(provice, city, district);
        } else {
            CityInfoBean provice = cityDatabase.queryCityByCityId(provinceId);
            CityInfoBean city = cityDatabase.queryCityByCityId(cityId);
            CityInfoBean district = cityDatabase.queryCityByCityId(districtId);
            StringBuffer sb = new StringBuffer();
            // Captured before the lookups, because they replace the null that marks no-limit.
            boolean noLimitSelected = selectedRegionId == null;
            // Each level found overwrites selectedRegionId, so the deepest of province, city and
            // district wins unless no-limit was chosen. The text joins the names that were found.
            if (provice != null) {
                sb.append(provice.getCityName());
                selectedRegionId = provice.getId();
            }
            if (city != null) {
                sb.append(city.getCityName());
                selectedRegionId = city.getId();
            }
            if (district != null) {
                sb.append(district.getCityName());
                selectedRegionId = district.getId();
            }
            if (noLimitSelected) {
                selectedRegionId = null;
            }
            addressView.setText(sb.toString());
        }
        // 这两个频道不显示配送地址
        if (Enums.ChannelType.EWJ_WJS.value.equals(channelType) || Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据地址名称设置默认地址
     * 
     * @param provinceName
     * @param cityName
     * @param curDistrict
     */
    private void applyAddressByName(String provinceName, String cityName, String curDistrict) {
        // Each level is looked up by name under its parent's id, starting from a fixed root key,
        // and the text stops at the first level not found. For example, a known province and city
        // with an unknown district shows province plus city and leaves districtId unchanged.
        CityInfoBean province = cityDatabase.queryCityByCityName("c_region_1602", provinceName);
        if (province != null) {
            provinceId = province.getId();

            CityInfoBean city = cityDatabase.queryCityByCityName(province.getId(), cityName);
            if (city != null) {
                cityId = city.getId();

                CityInfoBean district = cityDatabase.queryCityByCityName(city.getId(), curDistrict);
                if (district != null) {
                    districtId = district.getId();
                    addressView.setText(province.getCityName() + city.getCityName() + district.getCityName());
                } else {
                    addressView.setText(province.getCityName() + city.getCityName());
                }
            } else {
                addressView.setText(province.getCityName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                this.finish();
                break;
            case R.id.comfirm:
                // 不限的时候
                if (brandList.get(0).isChecked) {
                    selectedBrandIds = "";
                } else {
                    StringBuffer sb = new StringBuffer();
                    for (int i = (0 + 1); i < brandList.size(); i++) {
                        if (brandList.get(i).isChecked) {
                            if (sb.length() > 0) {
                                sb.append("--");
                            }
                            sb.append(brandList.get(i).name);
                        }
                    }
                    selectedBrandIds = sb.toString();
                }
                Intent intent = new Intent();
                intent.putExtra("ids", selectedBrandIds);
                intent.putExtra("cityId", selectedRegionId);

                // The caller receives this custom result code rather than RESULT_OK, together with
                // the brand string and the region id.
                setResult(-100, intent);
                finish();
                break;
            case R.id.clear:
                // Clear unchecks every entry, the no-limit one included, so a confirm right after
                // it also sends an empty brand string.
                for (BrandListBean brand : brandList) {
                    brand.isChecked = false;
                }
                brandAdapter.notifyDataSetChanged();
                break;
            case R.id.address_nolimit:
                // Only the region choice and the two text styles change. The saved ids stay, so
                // tapping the address brings the region back.
                selectedRegionId = null;
                noLimitButton.setTextAppearance(this, R.style.style_select_text);
                addressView.setTextAppearance(this, R.style.style_normal_text);
                break;
            case R.id.selectAddress:
                // Picks the deepest non-empty saved id: with a city and province but no district
                // it selects the city id. With none set, the previous value stays.
                if (!TextUtils.isEmpty(districtId)) {
                    selectedRegionId = (districtId);
                } else if (!TextUtils.isEmpty(cityId)) {
                    selectedRegionId = (cityId);
                } else if (!TextUtils.isEmpty(provinceId)) {
                    selectedRegionId = (provinceId);
                }
                addressView.setTextAppearance(this, R.style.style_select_text);
                noLimitButton.setTextAppearance(this, R.style.style_normal_text);
                break;
            case R.id.imgInto:
                Intent intent1 = new Intent(this, SelectAddressActivity.class);
                intent1.putExtra("province", provinceId);
                intent1.putExtra("city", cityId);
                intent1.putExtra("district", districtId);
                this.startActivityForResult(intent1, 1);
                break;
        }
    }

    /**
     * The shown text comes from the event, while the three ids are reloaded from preferences. The
     * region takes the event's deepest non-empty id, as the address click does with the saved ids,
     * and the address is then styled as selected over no-limit.
     */
    @Subscribe
    public void onEvent(AddressInfo address) {

        if (address != null) {
            addressView.setText(address.getAddress());
            provinceId = preferences.getString("key_delivy_provice");
            cityId = preferences.getString("key_delivy_city");
            districtId = preferences.getString("key_delivy_district");

            if (!TextUtils.isEmpty(address.getDistricId())) {
                selectedRegionId = (address.getDistricId());
            } else if (!TextUtils.isEmpty(address.getCityId())) {
                selectedRegionId = (address.getCityId());
            } else if (!TextUtils.isEmpty(address.getProviceId())) {
                selectedRegionId = (address.getProviceId());
            }
            addressView.setTextAppearance(this, R.style.style_select_text);
            noLimitButton.setTextAppearance(this, R.style.style_normal_text);
        }
    }

}
