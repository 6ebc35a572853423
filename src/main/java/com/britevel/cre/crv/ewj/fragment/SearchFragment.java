/*
 * Provides the search bar at the top of a screen, and this fragment is the click listener for all
 * three of its views, dispatched by view id in onClick. Tapping the search input opens
 * SearchActivity and the scan button opens ScanSearchActivity. The scan-buy label opens a city
 * popup, and the chosen entry becomes the label's text.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.search.ScanSearchActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.ui.CityListPopup;

/**
 * 搜索框
 *
 */
@SuppressLint("NewApi")
public class SearchFragment extends Fragment implements View.OnClickListener {

    private EditText searchInput;

    private ImageButton scanButton;
    private Context context;

    private TextView scanBuyLabel;
    private CityListPopup cityPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for starting screens and building the popup.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title, container,
                false);
        searchInput = (EditText) view.findViewById(R.id.ewj_search_key);
        scanBuyLabel = (TextView) view.findViewById(R.id.ewj_shop_scan_buy);
        scanButton = (ImageButton) view.findViewById(R.id.ewj_search_scan);
        // Tapping the input opens a separate search screen instead of collecting text here.
        searchInput.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        scanBuyLabel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_search_key:
                // 跳转到搜索页面
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.ewj_search_scan:
                startActivity(new Intent(context, ScanSearchActivity.class));
                break;
            case R.id.ewj_shop_scan_buy: {
                // 获取城市列表
                final String[] cities = context.getResources().getStringArray(
                        R.array.ewj_city_select);
                cityPopup =new CityListPopup(context,cities);
                // Shown at offsets -10 and -5 from the label; the item listener is set right
                // after, before any row can be tapped.
                cityPopup.show(scanBuyLabel, -10, -5);
                cityPopup
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                scanBuyLabel.setText(cities[position]);
                            }

                        });

                break;
            }
            default:
                break;

        }
    }
}
