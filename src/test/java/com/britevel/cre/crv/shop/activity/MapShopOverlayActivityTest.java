/*
 * Opens MapShopOverlayActivity with the user placed by AppHarness and reads the BaiduMap's private
 * fields through ReflectionHelpers to see what the screen set on it. It checks the user's location
 * and the map centre, then the four shop markers. A marker tap should open an info window that a
 * map tap closes, and no overlays should remain after destroy.
 */
package com.britevel.cre.crv.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The map has no tiles or touch here: what the screen puts on it is read from the map itself. */
@RunWith(RobolectricTestRunner.class)
public class MapShopOverlayActivityTest {

	@Test
	public void showsWhereTheUserIsAndTheShopsInfo() throws Exception {
		AppHarness.userAt(22.5600, 113.9600);
		ActivityController<MapShopOverlayActivity> screen = Robolectric.buildActivity(MapShopOverlayActivity.class).setup();
		final BaiduMap map = ((MapView) screen.get().findViewById(R.id.bmapView)).getMap();
		// The location arrives asynchronously, so the test waits for myLocationData before reading
		// any field. Latitude 22.56 and longitude 113.96 are the values passed to userAt.
		assertTrue(AppHarness.waitFor(() -> ReflectionHelpers.getField(map, "myLocationData") != null));
		MyLocationData here = ReflectionHelpers.getField(map, "myLocationData");
		assertEquals(22.56, here.latitude, 1e-9);
		LatLng centre = ReflectionHelpers.getField(map, "center");
		assertEquals(113.96, centre.longitude, 1e-9);
		List<Marker> shops = ReflectionHelpers.getField(map, "overlays");
		// 4 is the number of markers the screen draws for this location.
		assertEquals(4, shops.size());

		// a shop's marker tapped: its window, the map centred on it; a tap elsewhere closes it
		BaiduMap.OnMarkerClickListener markers = ReflectionHelpers.getField(map, "onMarkerClickListener");
		assertTrue(markers.onMarkerClick(shops.get(2)));
		assertNotNull(ReflectionHelpers.getField(map, "infoWindow"));
		assertEquals(shops.get(2).getPosition(), ReflectionHelpers.getField(map, "center"));
		BaiduMap.OnMapClickListener clicks = ReflectionHelpers.getField(map, "onMapClickListener");
		// Any point counts as a tap on the map, so the old centre is reused.
		clicks.onMapClick(centre);
		assertNull(ReflectionHelpers.getField(map, "infoWindow"));

		screen.pause().stop().destroy();
		// An empty overlay list after destroy shows the screen removes its markers on teardown.
		assertEquals(0, ((List<?>) ReflectionHelpers.getField(map, "overlays")).size());
	}
}
