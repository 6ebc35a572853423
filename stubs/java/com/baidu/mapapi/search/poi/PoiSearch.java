// Stand-in for the map SDK's place search : answers through android.location.Geocoder on the main thread, no places when it has none.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Places come from the platform geocoder's name lookup, at most ten, not from the SDK's place
 * search. Detail and indoor results are never delivered, and every lookup failure shows as
 * NETWORK_ERROR.
 */
public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Looks up "city keyword"; each address found becomes a PoiInfo: feature name, first address line, position. */
	public boolean searchInCity(PoiCitySearchOption option) {
		final OnGetPoiSearchResultListener resultListener = listener;
		final PoiResult result = new PoiResult();
		Context context = SDKInitializer.getContext();
		if (context == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			deliver(resultListener, result);
			return false;
		}
		String name = ((option.city == null ? "" : option.city) + " " + option.keyword).trim();
		new Geocoder(context).getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				for (Address address : addresses) {
					result.allPoi.add(PoiInfo.of(address));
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

	private void deliver(final OnGetPoiSearchResultListener resultListener, final PoiResult result) {
		if (resultListener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				resultListener.onGetPoiResult(result);
			}
		});
	}
}
