package com.britevel.cre.crv.ewj;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's built-in TabHost shadow puts each tab indicator into the TabHost frame itself and
 * never selects a tab; these empty shadows take its place so that TabHost and TabSpec run their
 * own Android code, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
