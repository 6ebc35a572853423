/*
 * Replaces the Android Geocoder in Robolectric tests with a static list of places that tests fill
 * through clear and add. Lookup by name keeps, in insertion order, each place whose city, name and
 * first address line contain every whitespace-separated word of the query, up to max. Lookup by
 * position sorts a copy of the list by straight-line distance in degrees and returns the nearest
 * max. Both answer the listener at once on the calling thread. The list is static, so it lasts
 * across tests until a test clears it.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoding service for the tests: the places a test names, found by name (every
 * word of the query in the place's city, name or address line) or by position (nearest first).
 */
@Implements(Geocoder.class)
public class KnownPlaces {

	private static final List<Address> places = new ArrayList<>();

	public static void clear() {
		places.clear();
	}

	public static void add(String city, String name, String line, double latitude, double longitude) {
		// Every place is created with the China locale.
		Address a = new Address(Locale.CHINA);
		a.setLocality(city);
		a.setFeatureName(name);
		a.setAddressLine(0, line);
		a.setLatitude(latitude);
		a.setLongitude(longitude);
		places.add(a);
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
		List<Address> found = new ArrayList<>();
		for (Address a : places) {
			// The three parts are joined without separators, so a word can match across a
			// boundary; for example 深圳市 followed by 科技园大厦 contains 市科.
			String text = a.getLocality() + a.getFeatureName() + a.getAddressLine(0);
			boolean all = true;
			// A blank query trims and splits to a single empty word, which every text contains, so
			// every place matches up to max.
			for (String word : name.trim().split("\\s+")) {
				all &= text.contains(word);
			}
			// Once max places are found, later matches are skipped, so results keep insertion
			// order.
			if (all && found.size() < max) {
				found.add(a);
			}
		}
		listener.onGeocode(found);
	}

	@Implementation
	protected void getFromLocation(final double latitude, final double longitude, int max, Geocoder.GeocodeListener listener) {
		List<Address> sorted = new ArrayList<>(places);
		// Sorting a copy leaves the insertion order of the shared list unchanged for name lookups.
		Collections.sort(sorted, (a, b) -> Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
		// With max 0 the result is empty; with max above the count every place is returned.
		listener.onGeocode(sorted.subList(0, Math.min(max, sorted.size())));
	}

	private static double distance(Address a, double latitude, double longitude) {
		// Plain Euclidean distance in degrees: from 22.54,113.95 to 22.556,114.12 it is about
		// hypot(0.016, 0.17), roughly 0.171. This only ranks places; it is not a distance on the
		// ground.
		return Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude);
	}
}
