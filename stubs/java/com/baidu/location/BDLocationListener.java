// Stand-in for the location SDK's listener : told each location the client reports.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
