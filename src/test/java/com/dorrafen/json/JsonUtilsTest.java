/*
 * Checks that JsonUtils.parse flattens the top level of a JSON object into strings. Numbers and
 * booleans become their text, nested objects and arrays stay as compact JSON, and the key holding
 * an empty string is dropped. That is why an input with six keys gives a map of size 5.
 */
package com.dorrafen.json;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	@Test
	public void parsesTopLevelFieldsAndKeepsNestedValuesAsJson() throws Exception {
		Map<String, String> map = JsonUtils.parse(
				"{\"code\":10,\"ok\":true,\"msg\":\"成功\",\"empty\":\"\",\"data\":{\"no\":\"T1\",\"fee\":1.5},\"ids\":[1,\"a\"]}");

		assertEquals("10", map.get("code"));
		assertEquals("true", map.get("ok"));
		assertEquals("成功", map.get("msg"));
		assertEquals("{\"no\":\"T1\",\"fee\":1.5}", map.get("data"));
		assertEquals("[1,\"a\"]", map.get("ids"));
		assertEquals(5, map.size());
	}
}
