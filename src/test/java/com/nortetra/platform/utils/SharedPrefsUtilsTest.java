package com.nortetra.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nortetra.platform.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsUtilsTest {

	@Test
	public void objectsAndFlagsRoundTrip() throws Exception {
		TestApp.resetAppState();
		Context context = RuntimeEnvironment.getApplication();
		HashMap<String, Integer> poster = new HashMap<>();
		poster.put("id", 3);
		SharedPrefsUtils.putObject(context, "nortetra", "poster", poster);
		assertEquals(poster, SharedPrefsUtils.getObject(context, "nortetra", "poster"));
		SharedPrefsUtils.remove(context, "nortetra", "poster");
		assertNull(SharedPrefsUtils.getObject(context, "nortetra", "poster"));

		assertTrue(SharedPrefsUtils.getBoolean2(context, "guide", "guide_account", true));
		SharedPrefsUtils.putBoolean(context, "guide", "guide_account", false);
		assertFalse(SharedPrefsUtils.getBoolean2(context, "guide", "guide_account", true));
	}
}
