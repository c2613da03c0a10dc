// Stand-in for xUtils3, written for this app: the obfuscated name of org.xutils.x as the app calls it
// (e.a = Ext init and debug flag, e.f() = view()).
package org.xutils;

import android.app.Application;

import org.xutils.view.ViewInjector;

public final class e {

	private e() {
	}

	public static ViewInjector f() {
		return x.view();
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
