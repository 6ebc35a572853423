// Stand-in for the location SDK's client options : how often to report and whether to look up the address.
package com.baidu.location;

public class LocationClientOption {

	String coorType;
	boolean isNeedAddress;
	boolean isNeedLocationDescribe;
	boolean openGps;
	int scanSpan;
	LocationMode locationMode = LocationMode.Hight_Accuracy;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
		this.isNeedLocationDescribe = isNeedLocationDescribe;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Below 1000 ms the client reports once per start(); otherwise it reports every scanSpan ms until stop(). */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}
}
