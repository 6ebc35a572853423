// Stand-in for the map SDK's reverse-geocode result : the places at the position, empty when none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

	final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
