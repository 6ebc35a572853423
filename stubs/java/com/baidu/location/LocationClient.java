// Stand-in for the location SDK's client : reports the platform LocationManager's last known location, with the address from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the platform's raw coordinates and ignores the option's coordinate type, GPS switch and
 * mode, unlike the SDK, which converts coordinates to the type set with setCoorType. Only the last
 * stored fix is read and no update is requested, so repeated reports can repeat the same position.
 */
public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			locate();
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** The first location is reported on the main thread after this call returns. */
	public void start() {
		if (!started) {
			started = true;
			handler.post(locateTask);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	/**
	 * GPS first, then network. With neither, the location reported has no address and the
	 * coordinates BDLocation.NO_COORDINATE, as the client reports a failed fix.
	 */
	private void locate() {
		final BDLocation bdLocation = new BDLocation();
		Location location = lastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = lastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			report(bdLocation);
			return;
		}
		bdLocation.latitude = location.getLatitude();
		bdLocation.longitude = location.getLongitude();
		bdLocation.radius = location.getAccuracy();
		if (!option.isNeedAddress) {
			report(bdLocation);
			return;
		}
		new Geocoder(context).getFromLocation(bdLocation.latitude, bdLocation.longitude, 1, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				if (!addresses.isEmpty()) {
					Address address = addresses.get(0);
					bdLocation.province = address.getAdminArea();
					bdLocation.city = address.getLocality();
					bdLocation.district = address.getSubLocality();
					bdLocation.addrStr = address.getAddressLine(0);
				}
				postReport(bdLocation);
			}

			@Override
			public void onError(String errorMessage) {
				postReport(bdLocation);
			}
		});
	}

	private Location lastKnownLocation(String provider) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			return locationManager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// Without the location permission there is no location.
			return null;
		}
	}

	private void postReport(final BDLocation bdLocation) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report(bdLocation);
			}
		});
	}

	private void report(BDLocation bdLocation) {
		if (!started) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bdLocation);
		}
		if (started && option.scanSpan >= 1000) {
			handler.postDelayed(locateTask, option.scanSpan);
		}
	}
}
