/*
 * Filename filter that CrashHandler uses to list report files in the app files directory, matching
 * names by suffix.
 */
package com.nortetra.platform.common;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {

	final CrashHandler crashHandler;

	CrashFileFilter(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith("");
	}
}
