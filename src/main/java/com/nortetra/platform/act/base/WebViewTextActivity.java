/*
 * WebViewActivity that sets the title from the "title" extra unconditionally, whereas the parent
 * skips an empty one.
 */
package com.nortetra.platform.act.base;

import android.os.Bundle;

public class WebViewTextActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}

}
