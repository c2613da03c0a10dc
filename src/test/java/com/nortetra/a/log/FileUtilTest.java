package com.nortetra.a.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void internalFilesAreCopiedMovedAndDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileUtil util = new FileUtil(context);
		File root = context.getFilesDir();
		util.createInternalDir("d");
		FileOutputStream out = new FileOutputStream(util.createInternalFile("d/a.txt"));
		out.write("hello".getBytes("UTF-8"));
		out.close();

		assertTrue(util.copyInternalFile("d/a.txt", "d/b.txt"));
		assertArrayEquals("hello".getBytes("UTF-8"), util.readStreamToBytes(new FileInputStream(new File(root, "d/b.txt"))));
		assertFalse(util.copyInternalFile("d/a.txt", "d"));

		assertTrue(util.moveInternalFile("d/b.txt", "c.txt"));
		assertFalse(new File(root, "d/b.txt").exists());
		assertTrue(new File(root, "c.txt").exists());
		assertEquals(5, util.getDirectorySize(new File(root, "d")));

		assertTrue(util.deleteInternalDir("d"));
		assertFalse(new File(root, "d").exists());
		assertFalse(util.deleteInternalDir("d"));
	}

	@Test
	public void streamIsSavedUnderTheExternalRoot() throws Exception {
		FileUtil util = new FileUtil(RuntimeEnvironment.getApplication());
		File file = util.saveStreamToFile("saved.bin", new ByteArrayInputStream(new byte[] {1, 2, 3}));
		assertEquals(new File(util.getExternalRoot(), "saved.bin"), file);
		assertEquals(3, file.length());
		assertTrue(util.deleteExternalFile("saved.bin"));
		assertFalse(util.existsExternal("saved.bin"));
	}
}
