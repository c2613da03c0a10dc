/*
 * Holds a hard-coded resource id constant for the app name string.
 */
package com.nortetra.adapter;

public final class AppResourceIds {

	public static final class StringIds {
		public static final int app_name = 0x7f060046;
	}

}
