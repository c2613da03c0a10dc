// Stand-in for the fraudmetrix anti-fraud SDK (cn.fraudmetrix.android.a_2), written for this app and
// not rebuilt: a(Context, boolean) does nothing, a() returns a black-box token made locally.
// Nothing is sent anywhere.
package cn.fraudmetrix.android;

import android.content.Context;

import java.util.UUID;

public class a_2 {

	public static void a(Context appContext, boolean debug) {
	}

	public static String a() {
		return "bb-" + UUID.randomUUID().toString().replace("-", "");
	}
}
