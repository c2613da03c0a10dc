// Stand-in for xUtils3 (org.xutils.x), written for this app: holds the Application and the debug flag
// (set through x.Ext) and hands out the view injector, image loader, http and database managers the app calls.
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;
import org.xutils.view.ViewInjector;

import java.util.HashMap;

public final class x {

	static Application app;
	static boolean debug;
	private static final ViewInjector viewInjector = new ViewInjector();
	private static final ImageManager imageManager = new ImageManager();
	private static final HttpManager httpManager = new HttpManager();
	private static final HashMap<String, DbManager> dbs = new HashMap<>();

	private x() {
	}

	public static Application app() {
		return app;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static ViewInjector view() {
		return viewInjector;
	}

	public static ImageManager image() {
		return imageManager;
	}

	public static HttpManager http() {
		return httpManager;
	}

	public static class Ext {

		private Ext() {
		}

		public static void init(Application app) {
			x.app = app;
		}

		public static void setDebug(boolean debug) {
			x.debug = debug;
		}
	}

	public static synchronized DbManager getDb(DbManager.DaoConfig config) {
		DbManager db = dbs.get(config.getDbName());
		if (db == null) {
			db = new DbManagerImpl(config);
			dbs.put(config.getDbName(), db);
		}
		return db;
	}
}
