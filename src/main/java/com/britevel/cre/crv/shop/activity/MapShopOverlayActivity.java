/*
 * Shows a map with the user's live position and a fixed set of shop markers. onCreate initialises
 * the map SDK before inflating the layout, turns on the my-location layer, and starts a
 * battery-saving location client with a 1000 ms span. MapLocationListener pushes each fix to the
 * map and centres the map only on the first one. ShopOverlayManager adds four markers. Tapping a
 * marker opens an info window and zooms to it, and tapping the map closes the window. The map view
 * follows the activity's resume, pause and destroy calls.
 */
package com.britevel.cre.crv.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示当前位置和门店标注，点击标注时弹出信息窗
 */
public class MapShopOverlayActivity extends Activity {

    // 定位相关
    private LocationClient locationClient;
    /**
     * Kept as a field so that onDestroy can drop the reference.
     */
    private MapLocationListener locationListener;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Battery_Saving;
    /**
     * Only the first fix moves the camera; later fixes update the location dot without
     * re-centring.
     */
    private boolean firstLocate = true;

    // UI相关

    private BaiduMap baiduMap;
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先初始化BDMapSDK
        SDKInitializer.initialize(AppConfig.apiKey,getApplicationContext());
        // The layout contains the MapView, so the SDK initialisation above has to run before this
        // inflate.
        setContentView(R.layout.ewj_shop_map_activity);

        mapView = (MapView) findViewById(R.id.bmapView);

        baiduMap = mapView.getMap();

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Required for setMyLocationData to draw the position dot.
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new MapLocationListener();
        locationClient.registerLocationListener(locationListener);
        // The client restarts on every fix interval and is only stopped in onDestroy.
        startLocating();
        ShopOverlayManager overlayManager = new ShopOverlayManager(baiduMap);
        // addToMap draws whatever getOverlayOptions returns, which here is the four markers built
        // in the constructor.
        overlayManager.addToMap();
        baiduMap.setOnMarkerClickListener(overlayManager);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map outside a marker closes any open info window.
                baiduMap.hideInfoWindow();
            }
        });
    }

    private void startLocating() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        // 使用gcj02坐标系
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is set to null in onDestroy, so fixes that arrive after teardown are dropped
            // here.
            if (location == null || mapView == null){
                return;
            }
            // The accuracy circle uses the fix's radius, while the direction is a constant 100
            // degrees rather than a sensor value.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

            // Clearing the flag before animating means only the first fix pans the map, for
            // example to that fix's LatLng.
            if (firstLocate) {
                firstLocate = false;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
                baiduMap.animateMapStatus(msu);
            }
        }
    }

    public class ShopOverlayManager extends OverlayManager {

        private List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();

        public ShopOverlayManager(BaiduMap baiduMap) {
            super(baiduMap);
            // Each marker uses the same icon at fixed coordinates that are built into the code.
            overlayOptions.add(new MarkerOptions().position(new LatLng(22.558445, 113.953432)).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_map_unit)));
            overlayOptions.add(new MarkerOptions().position(new LatLng(22.568445, 113.963432)).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_map_unit)));
            overlayOptions.add(new MarkerOptions().position(new LatLng(22.550445, 113.993432)).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_map_unit)));
            overlayOptions.add(new MarkerOptions().position(new LatLng(22.556445, 113.973432)).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_map_unit)));
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            showShopInfo(marker);
            // Returning true marks the click as handled by this manager.
            return true;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            return overlayOptions;
        }

        @Override
        public boolean onPolylineClick(Polyline polyline) {
            // No polylines are added, so this never handles a click.
            return false;
        }
    }

    private void showShopInfo(Marker marker) {
        View view = LayoutInflater.from(this).inflate(R.layout.shop_popuwindow_window, null);
        // The -60 offset moves the window vertically relative to the marker's position, so it sits
        // clear of the icon.
        InfoWindow infoWindow = new InfoWindow(view, marker.getPosition(), -60);
        baiduMap.showInfoWindow(infoWindow);
        // Zoom level 13 is applied each time, whatever the current zoom is.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 13f));
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 释放数据
        mapView.destroyDrawingCache();
        baiduMap.clear();
        // The client is stopped before mapView is cleared. Any callback still pending then finds
        // mapView null and returns early.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        locationListener = null;
        super.onDestroy();
    }
}
