// Stand-in for the map SDK's polyline : a line overlay.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {

	Polyline() {
	}
}
