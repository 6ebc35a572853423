/*
 * Adds nothing to ActivityHelper. Its instances share the same default preferences.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;

public class PreferencesHelper extends ActivityHelper {

    public PreferencesHelper(Context context) {
        super(context);
    }
}
