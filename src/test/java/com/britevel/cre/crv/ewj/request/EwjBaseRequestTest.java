/*
 * Checks the encrypted login request end to end. The app config is loaded from the test backend
 * first, because the 3DES key is read from the config cache. The request's three parameters are
 * then decoded back into the login JSON with that key and the IV that was sent.
 */
package com.britevel.cre.crv.ewj.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.request.login.LoginEncryptRequest;
import com.britevel.cre.crv.lib.common.Enums.RequestMethod;
import com.britevel.cre.crv.lib.utils.Des3Util;

import java.util.Arrays;
import java.util.List;

import m.framework.utils.HEX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EwjBaseRequestTest {

	/** buildEncryptParams sends appId, hex DES3 code and iv; Des3Util turns them back into the JSON params. */
	@Test
	public void encryptedParamsDecryptToTheJsonParams() throws Exception {
		AppHarness.backend();
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the callback lambda set the flag, since a captured local must
		// be effectively final.
		final boolean[] loaded = new boolean[1];
		EwjManager.createManager(app).getConfigInfo(app, null, (o, r) -> loaded[0] = true);
		assertTrue(AppHarness.waitFor(() -> loaded[0]));
		// The key is read only after the config has loaded, so the cache holds it.
		String appkey = EwjApplication.mConfigCaches.get(RequestMethod.APPKEY.value);

		LoginEncryptRequest request = new LoginEncryptRequest("shopper01", "Pass1234");
		assertEquals(Arrays.asList("appId", "code", "iv"), request.getParamNames());
		List<Object> values = request.getParamValues();
		assertEquals("app_shop_android", values.get(0));
		String iv = (String) values.get(2);
		// DES ciphers use an 8-byte block, so the IV is 8 characters; alphanumerics keep its UTF-8
		// form at one byte per character.
		assertTrue(iv.matches("[A-Za-z0-9]{8}"));
		byte[] plain = Des3Util.decryptDes3(appkey.getBytes("UTF-8"), HEX.decodeHexString((String) values.get(1)),
				iv.getBytes("UTF-8"));
		assertEquals("{\"loginId\":\"shopper01\",\"password\":\"Pass1234\"}", new String(plain, "UTF-8"));

		// A second request with the same credentials must get a fresh IV, and so a different
		// ciphertext.
		LoginEncryptRequest again = new LoginEncryptRequest("shopper01", "Pass1234");
		assertNotEquals(iv, again.getParamValues().get(2));
		assertNotEquals(values.get(1), again.getParamValues().get(1));
	}
}
