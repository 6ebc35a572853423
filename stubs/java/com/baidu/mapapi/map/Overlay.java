// Stand-in for the map SDK's overlay : something added to a map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
