/*
 * Tests JsonUtils.jsonToAccount and Tools.string2Map on plain strings, run without the Robolectric
 * runner.
 */
package com.galtaria.util;

import com.galtaria.db.AccountInfo;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResponseParsingTest {

	@Test
	public void accountJsonGivesAccounts() {
		List<AccountInfo> accounts = JsonUtils.jsonToAccount("{\"success\":true,\"result\":[{\"tid\":\"T1\",\"key_index\":\"1\",\"key_tid\":\"K1\"},{\"key_index\":\"2\",\"key_tid\":\"K2\"}]}");
		assertEquals(2, accounts.size());
		assertEquals("T1", accounts.get(0).getTid());
		assertEquals("1", accounts.get(0).getKey_index());
		assertEquals("K1", accounts.get(0).getKey_tid());
		// A missing tid becomes an empty string, not null.
		assertEquals("", accounts.get(1).getTid());
	}

	@Test
	public void unsuccessfulAccountJsonGivesEmptyList() {
		assertTrue(JsonUtils.jsonToAccount("{\"success\":false,\"result\":[{\"tid\":\"T1\",\"key_index\":\"1\",\"key_tid\":\"K1\"}]}").isEmpty());
		// A false or absent success flag gives an empty list, not null.
		assertTrue(JsonUtils.jsonToAccount("{\"result\":[{\"tid\":\"T1\",\"key_index\":\"1\",\"key_tid\":\"K1\"}]}").isEmpty());
	}

	@Test
	public void missingKeyOrBadJsonGivesNull() {
		// A missing key_index or text that is not JSON gives null, which saveAccounts reports as
		// false.
		assertNull(JsonUtils.jsonToAccount("{\"success\":true,\"result\":[{\"tid\":\"T1\",\"key_tid\":\"K1\"}]}"));
		assertNull(JsonUtils.jsonToAccount("not json"));
	}

	@Test
	public void queryStringGivesMapKeepingEqualsInValues() {
		// Each pair splits at its first "=", so "c=x=y" maps c to "x=y"; "flag" without "=" and
		// "=" without a key both map to an empty string, making five keys.
		Hashtable<String, String> map = Tools.string2Map("code=0000&sign=YWJj==&c=x=y&flag&=");
		assertEquals("0000", map.get("code"));
		assertEquals("YWJj==", map.get("sign"));
		assertEquals("x=y", map.get("c"));
		assertEquals("", map.get("flag"));
		assertEquals("", map.get(""));
		assertEquals(5, map.size());
	}
}
