/*
 * Checks Md5Signer.sign against the MD5 digests of "abc" and of the empty string, which fixes the
 * output as 32 lowercase hex digits.
 */
package com.dorrafen.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5SignerTest {

	@Test
	public void signsWithTheLowerCaseHexMd5OfTheEncodedContent() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Signer.sign("abc", "UTF-8"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Signer.sign("", "UTF-8"));
	}
}
