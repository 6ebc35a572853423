/*
 * Abstract BaseDbHelper subclass that only forwards the name and version, adding no behaviour.
 */
package com.britevel.cre.crv.lib.db;

import android.app.Application;

public abstract class CommonDB extends BaseDbHelper {

    public CommonDB(Application context, String name, int version) {
        super(context, name, version);
    }
}
