/*
 * Checks that ActivityHelper and PreferencesHelper share one preference store. Values of four
 * types written through one helper are read back through the other. A key that was never written
 * reads as null. delete on the reader clears what the writer sees, so a string read falls back to
 * null and a boolean read to false.
 */
package com.britevel.cre.crv.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

	/** What one helper writes the other reads back (the login screen writes, the web bridge reads). */
	@Test
	public void preferenceWrittenIsReadBackThroughEitherHelper() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityHelper writer = new ActivityHelper(app);
		writer.put("user_name", "shopper01");
		writer.put("is_show_tutorial", true);
		writer.put("addreseLibVer", 3);
		writer.put("lately_login_time", 1234567890123L);

		PreferencesHelper reader = new PreferencesHelper(app);
		assertEquals("shopper01", reader.getString("user_name"));
		assertTrue(reader.getBoolean("is_show_tutorial"));
		assertEquals(3, reader.getInt("addreseLibVer"));
		assertEquals(1234567890123L, reader.getLong("lately_login_time"));
		// user_password was never written, so a missing string key reads as null rather than an
		// empty string.
		assertNull(reader.getString("user_password"));

		reader.delete();
		assertNull(writer.getString("user_name"));
		assertFalse(writer.getBoolean("is_show_tutorial"));
	}
}
