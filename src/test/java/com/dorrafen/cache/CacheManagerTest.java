/*
 * Checks that CacheManager, once init has given it a context, returns a stored list from get and
 * also writes it to the cacheFiles folder under the files directory, where a separate FileCache
 * reads the same value.
 */
package com.dorrafen.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

	@Test
	public void storesInMemoryAndOnFileAndReturnsIt() {
		Context context = RuntimeEnvironment.getApplication();
		CacheManager.init(context);
		CacheManager.getInstance().put("cities", new ArrayList<String>(Arrays.asList("北京", "上海")));

		assertEquals(Arrays.asList("北京", "上海"), CacheManager.getInstance().get("cities"));
		// A second FileCache opened on the same folder shows that the entry reached disk and not
		// only memory.
		FileCache fileCache = new FileCache(new File(context.getFilesDir(), "cacheFiles"));
		assertEquals(Arrays.asList("北京", "上海"), fileCache.get("cities"));
	}
}
