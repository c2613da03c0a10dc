// Stand-in for xUtils3, written for this app: the obfuscated name of org.xutils.x as the app calls it
// (e.a = Ext init and debug flag).
package org.xutils;

import android.app.Application;


public final class e {

	private e() {
	}

	public static class a {

		public static void a(Application app) {
			x.app = app;
		}

		public static void a(boolean debug) {
			x.debug = debug;
		}
	}
}
