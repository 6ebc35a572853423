// Stand-in for the location SDK's location : coordinates, accuracy and the address parts.
package com.baidu.location;

public class BDLocation {

	/** The coordinate the client reports when it has no location. */
	static final double NO_COORDINATE = 4.9E-324;

	double latitude = NO_COORDINATE;
	double longitude = NO_COORDINATE;
	float radius;
	String addrStr;
	String province;
	String city;
	String district;

	BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	@Override
	public String toString() {
		return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius
				+ ", addrStr=" + addrStr + ", province=" + province + ", city=" + city + ", district=" + district + "}";
	}
}
