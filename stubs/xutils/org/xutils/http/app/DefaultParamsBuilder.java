// Stand-in for xUtils3 (org.xutils.http.app.DefaultParamsBuilder), written for this app: the SSL
// socket factory a params builder offers (the platform default).
package org.xutils.http.app;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class DefaultParamsBuilder {

	public SSLSocketFactory getSSLSocketFactory() {
		return HttpsURLConnection.getDefaultSSLSocketFactory();
	}
}
