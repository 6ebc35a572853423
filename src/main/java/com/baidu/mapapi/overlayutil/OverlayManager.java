/*
 * Keeps the overlays a subclass describes: addToMap asks getOverlayOptions for the options, adds
 * each one to baiduMap and records the Overlay it returns in overlayList. Subclasses handle marker
 * and polyline clicks.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一组覆盖物：子类给出覆盖物，addToMap 把它们加到地图上，标注和折线的点击由子类处理
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap baiduMap;
    /** 已添加到地图上的覆盖物 */
    protected List<Overlay> overlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * 要添加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 将所有覆盖物添加到地图上
     */
    public final void addToMap() {
        // getOverlayOptions is called anew on each call, so a second addToMap adds every overlay
        // again and appends those overlays to overlayList too.
        for (OverlayOptions options : getOverlayOptions()) {
            overlayList.add(baiduMap.addOverlay(options));
        }
    }
}
