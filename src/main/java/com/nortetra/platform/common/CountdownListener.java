/*
 * Countdown callback whose remaining seconds CountdownTimer decrements, with each new value
 * reported through onTick.
 */
package com.nortetra.platform.common;

public abstract class CountdownListener {

	public long remainingSeconds;

	public abstract void onTick(int hour, int minute, int second, long remainingSeconds);
}
