// Stand-in for the map SDK's map point of interest : a place shown on the map itself.
package com.baidu.mapapi.map;

public class MapPoi {

	MapPoi() {
	}
}
