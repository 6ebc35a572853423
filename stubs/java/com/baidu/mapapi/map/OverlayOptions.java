// Stand-in for the map SDK's overlay options : describes an overlay before it is added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
