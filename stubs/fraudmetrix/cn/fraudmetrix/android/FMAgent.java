// Stand-in for the fraudmetrix anti-fraud SDK (cn.fraudmetrix.android.FMAgent), written for this app and
// not rebuilt: init(Context, boolean) does nothing, onEvent() returns a black-box token made locally.
// Nothing is sent anywhere.
package cn.fraudmetrix.android;

import android.content.Context;

import java.util.UUID;

public class FMAgent {

	public static void init(Context appContext, boolean debug) {
	}

	public static String onEvent() {
		return "bb-" + UUID.randomUUID().toString().replace("-", "");
	}
}
