/*
 * Checks FormatUtils on fixed inputs: number parsing that falls back to zero or empty text,
 * grouped amounts with two decimals, and masks for phone numbers, names and ID numbers. It also
 * checks the grouping that CurrencyEditText applies to typed text, and Robolectric supplies the
 * application context that the edit text needs.
 */
package com.nortetra.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortetra.platform.views.CurrencyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

	@Test
	public void badNumbersParseToZeroOrEmpty() {
		assertEquals(12.5, FormatUtils.parseDoubleSafe("12.5"), 0);
		// A grouping comma makes the text unparseable, so it yields 0 just as null does.
		assertEquals(0, FormatUtils.parseDoubleSafe("1,000"), 0);
		assertEquals(0, FormatUtils.parseDoubleSafe(null), 0);
		assertEquals("1.5", FormatUtils.stripTrailingZeros2("1.500"));
		assertEquals("100", FormatUtils.stripTrailingZeros2("100"));
		assertEquals("", FormatUtils.stripTrailingZeros2("abc"));
		assertTrue(FormatUtils.isNegative("-0.01"));
		assertFalse(FormatUtils.isNegative(""));
	}

	@Test
	public void amountsAreGroupedWithTwoDecimals() {
		// formatAmount cuts 1234.569 down to .56, whereas formatDecimal2 below rounds 1234.567 up
		// to .57.
		assertEquals("1,234.56", FormatUtils.formatAmount(1234.569));
		assertEquals("-", FormatUtils.formatAmount("abc"));
		assertEquals("3.00", FormatUtils.formatDecimal2("3"));
		assertEquals("1,234.57", FormatUtils.formatDecimal2(1234.567));
		assertEquals("0.00", FormatUtils.formatDecimal2("abc"));
		assertEquals("1,234.5", FormatUtils.formatNumberTrimmed("1234.50"));
		// the amount field keeps every cent of a million
		CurrencyEditText amount = new CurrencyEditText(RuntimeEnvironment.getApplication());
		amount.setText("1234567.89");
		assertEquals("1,234,567.89", amount.getText().toString());
		assertEquals("12.50", FormatUtils.formatWithPattern(12.5, "###0.00"));
	}

	@Test
	public void masksHideTheMiddle() {
		assertEquals("138****5678", FormatUtils.maskPhone("13812345678"));
		// Only the first three and last four digits stay: 138 + **** + 2345.
		assertEquals("138****2345", FormatUtils.maskPhone("13813812345"));
		assertEquals("123", FormatUtils.maskPhone("123"));
		assertEquals("张**", FormatUtils.maskAllButFirst("张三丰"));
		assertEquals("110**************1234", FormatUtils.maskIdCard("110101199001011234"));
		// A 14-character ID gives an empty string rather than a partly masked one.
		assertEquals("", FormatUtils.maskIdCard("12345678901234"));
	}
}
