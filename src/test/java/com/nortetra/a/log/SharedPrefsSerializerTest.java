package com.nortetra.a.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsSerializerTest {

	@Test
	public void savedObjectLoadsBackEqual() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<String> list = new ArrayList<>(Arrays.asList("定期宝", "a\n\u0000b"));
		SharedPrefsSerializer.saveObject(context, "list", list);
		assertEquals(list, SharedPrefsSerializer.loadObject(context, "list"));
		assertNull(SharedPrefsSerializer.loadObject(context, "absent"));
	}
}
