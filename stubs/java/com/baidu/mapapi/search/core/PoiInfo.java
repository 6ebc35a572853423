// Stand-in for the map SDK's point of interest : name, address and position of a place.
package com.baidu.mapapi.search.core;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public String name;
	public String address;
	public LatLng location;

	/** A place found by the platform geocoder: feature name, first address line, position. */
	public static PoiInfo of(Address address) {
		PoiInfo poiInfo = new PoiInfo();
		poiInfo.name = address.getFeatureName();
		poiInfo.address = address.getAddressLine(0);
		poiInfo.location = new LatLng(address.getLatitude(), address.getLongitude());
		return poiInfo;
	}
}
