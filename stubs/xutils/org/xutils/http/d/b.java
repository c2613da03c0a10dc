// Stand-in for xUtils3, written for this app: the obfuscated http debug switch (org.xutils.http.d.b.a)
// that AppContext sets; when on, failed requests are logged.
package org.xutils.http.d;

public class b {
	public static boolean a;
}
