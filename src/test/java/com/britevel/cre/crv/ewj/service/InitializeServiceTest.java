/*
 * Checks what application start sets up. The image loader is ready at once, while the OkHttp
 * client and the Bugly upgrade settings appear only after the harness runs the queued init service
 * intent.
 */
package com.britevel.cre.crv.ewj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.beta.Beta;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {

	/**
	 * The application starts the init service; run as Android would, it sets up OkHttp and Bugly
	 * (its crash guard: CrashGuardTest).
	 */
	@Test
	public void applicationStartRunsTheInitService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(ImageLoader.getInstance().isInited());
		// peek leaves the intent queued, so runStartedServices can still run it.
		Intent started = shadowOf(app).peekNextStartedService();
		assertEquals(InitializeService.class.getName(), started.getComponent().getClassName());
		assertEquals("com.britevel.cre.crv.ewj.service.action.INIT", started.getAction());

		// Zeroed first, so the later icon check proves that the service set it.
		Beta.largeIconId = 0;
		AppHarness.runStartedServices();

		assertSame(app, OkHttpUtils.getContext());
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		// Expected timeouts: 15 s to connect, and 30 s each to read and write.
		assertEquals(15000, client.connectTimeoutMillis());
		assertEquals(30000, client.readTimeoutMillis());
		assertEquals(30000, client.writeTimeoutMillis());
		assertEquals(R.drawable.ewj_icon, Beta.largeIconId);
		assertEquals(R.layout.layout_update_dialog, Beta.upgradeDialogLayoutId);
	}
}
