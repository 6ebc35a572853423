// Stand-in for the map SDK's geocoder : answers through android.location.Geocoder on the main thread, not found when it has nothing.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Answers come from the platform geocoder, not the SDK's search service, so every failed lookup
 * shows as NETWORK_ERROR. With no context from SDKInitializer, each request at once reports not
 * found and returns false.
 */
public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final OnGetGeoCoderResultListener resultListener = listener;
		final GeoCodeResult result = new GeoCodeResult();
		Context context = SDKInitializer.getContext();
		if (context == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			deliver(resultListener, result);
			return false;
		}
		String name = ((option.city == null ? "" : option.city) + " " + option.address).trim();
		new Geocoder(context).getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				if (addresses.isEmpty()) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} else {
					result.error = SearchResult.ERRORNO.NO_ERROR;
					result.location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
				}
				deliver(resultListener, result);
			}

			@Override
			public void onError(String errorMessage) {
				result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				deliver(resultListener, result);
			}
		});
		return true;
	}

	/** Each address at the position becomes a PoiInfo: feature name, first address line, position. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final OnGetGeoCoderResultListener resultListener = listener;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		Context context = SDKInitializer.getContext();
		if (context == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			deliver(resultListener, result);
			return false;
		}
		new Geocoder(context).getFromLocation(option.location.latitude, option.location.longitude, 10, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				for (Address address : addresses) {
					result.poiList.add(PoiInfo.of(address));
				}
				result.error = addresses.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
				deliver(resultListener, result);
			}

			@Override
			public void onError(String errorMessage) {
				result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				deliver(resultListener, result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private void deliver(final OnGetGeoCoderResultListener resultListener, final SearchResult result) {
		if (resultListener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (result instanceof GeoCodeResult) {
					resultListener.onGetGeoCodeResult((GeoCodeResult) result);
				} else {
					resultListener.onGetReverseGeoCodeResult((ReverseGeoCodeResult) result);
				}
			}
		});
	}
}
