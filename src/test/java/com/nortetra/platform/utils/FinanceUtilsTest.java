package com.nortetra.platform.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FinanceUtilsTest {

	/** 5.0% rising by 0.3 a period reaches 9.5% after 15 steps; float division counted only 14. */
	@Test
	public void ladderRateReachesTheTopAfterTheWholeStepCount() {
		assertEquals(9.2f, FinanceUtils.calcPeriodRate(15, 5.0f, 9.5f, 0.3f), 1e-4f);
		assertEquals(9.5f, FinanceUtils.calcPeriodRate(16, 5.0f, 9.5f, 0.3f), 0);
	}
}
