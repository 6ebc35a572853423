/*
 * Lets the user pick a place within the city named by the "area" extra, using Baidu map POI search
 * that runs again as the search text changes. Results fill a list, and tapping one returns its
 * name, address and coordinates to the caller through setResult. The SDK is initialized in
 * onCreate. Views, the search listener and the text watcher are wired in onViewsReady. onDestroy
 * releases the search instance.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.list.PoiListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *         搜索范围小的地址界面
 *
 */
public class SearchAreaAddressActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private EditText searchKeyEdit;
    private PoiSearch poiSearch;
    /**
     * This same list instance is handed to the adapter, so results are replaced in place and then
     * the adapter is notified, never swapped for a new list.
     */
    private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    private PoiListAdapter addressAdapter;
    private OnGetPoiSearchResultListener poiResultListener;
    private PoiCitySearchOption citySearchOption;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the app key before the layout is inflated and before any
        // search is created.
        SDKInitializer.initialize(AppConfig.apiKey, getApplicationContext());
        setContentView(R.layout.ewj_my_address_search_area_list);
    }

    @Override
    protected void onViewsReady() {
        TextView titleTV = (TextView) findViewById(R.id.ewj_title);
        titleTV.setText(R.string.setting_address_small_area_hint);
        area = getIntent().getStringExtra("area");

        searchKeyEdit = (EditText) findViewById(R.id.ewj_search_key);

        listView = (ListView) findViewById(R.id.listView);
        addressAdapter = new PoiListAdapter(this, poiList);
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result Intent holds three extras. The "userLongitude" extra holds latitude
                // then longitude joined by a comma, for example "22.54,114.05".
                if (poiList.get(position) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("smallArea", poiList.get(position).name);
                    intent.putExtra("address", poiList.get(position).address);

                    intent.putExtra("userLongitude", poiList.get(position).location.latitude + "," + poiList.get(position).location.longitude);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        //创建POI检索监听器
        poiResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // getAllPoi can return null when nothing matches; the list is then left empty
                // rather than keeping stale results.
                List<PoiInfo> infos = poiResult.getAllPoi();
                poiList.clear();
                if (infos != null) {
                    poiList.addAll(infos);
                }
                addressAdapter.notifyDataSetChanged();

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };

        //创建 POI 检索实例，获取 PoiSearch 的对象
        poiSearch = PoiSearch.newInstance();
        //注册监听函数
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
        searchKeyEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text starts a new city search, so results refresh as the
                // user types.
                searchPoi();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void searchPoi() {
        String key = searchKeyEdit.getText().toString().trim();
        // An empty or whitespace-only key clears the list without querying.
        if (TextUtils.isEmpty(key)) { //如果key值为空
            poiList.clear();
            addressAdapter.notifyDataSetChanged();
        } else {
            // 检索参数包括 poi检索的城市 、poi检索的关键字
            citySearchOption = new PoiCitySearchOption().city(area).keyword(key);
            //POI 城市内检索
            poiSearch.searchInCity(citySearchOption);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finish();
                break;
            // A click on the search field repeats the search with its current text.
            case R.id.ewj_search_key:
                searchPoi();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // poiSearch is created only in onViewsReady, so it can still be null here.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

}
