/*
 * Checks that StringUtil.md5 gives 32 lowercase hex digits and keeps a leading zero, as in the
 * first expected value, and that an empty input gives null.
 */
package com.nortetra.a.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void md5IsLowercaseHexWithLeadingZeros() {
		assertEquals("0cc175b9c0f1b6a831c399e269772661", StringUtil.md5("a"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"));
		assertNull(StringUtil.md5(""));
	}
}
