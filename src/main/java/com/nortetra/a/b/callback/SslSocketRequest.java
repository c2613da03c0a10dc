/*
 * xUtils params builder whose SSL socket factory override returns exactly what the default builder
 * returns.
 */
package com.nortetra.a.b.callback;

import javax.net.ssl.SSLSocketFactory;

public class SslSocketRequest extends org.xutils.http.app.DefaultParamsBuilder {

	@Override
	public SSLSocketFactory getSSLSocketFactory() {
		super.getSSLSocketFactory();
		return super.getSSLSocketFactory();
	}
}
