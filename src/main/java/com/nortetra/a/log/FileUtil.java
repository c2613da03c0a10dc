/*
 * Wraps java.io.File operations on paths relative to two roots, external storage and the app's
 * internal files directory. Each External or Internal method prefixes its relative path with the
 * matching root and delegates to the File-based copyFile, copyDirectory, moveFile, moveDirectory,
 * deleteFile or deleteDirectory. Moves are built as a copy followed by a delete, and directory
 * copies and moves recurse over listFiles. The internal root is set only by the Context
 * constructor, so the internal methods need an instance built that way.
 */
package com.nortetra.a.log;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * Null when the no-arg constructor is used; string concatenation then yields paths that begin
	 * with "null".
	 */
	private String internalRoot;
	/**
	 * Captured once at construction, while getExternalRoot recomputes the path on every call; both
	 * end with a slash, so callers pass relative paths without a leading one.
	 */
	private String externalRoot = Environment.getExternalStorageDirectory() + "/";

	public String getExternalRoot() {
		return Environment.getExternalStorageDirectory() + "/";
	}

	public FileUtil(Context context) {
		this.internalRoot = context.getFilesDir().getPath() + "/";
	}

    public FileUtil() {
    }

    public static boolean isSdCardMounted(){
		String state = Environment.getExternalStorageState();
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * createNewFile leaves an existing file untouched and throws IOException when the parent
	 * directory is absent; createExternalDir can create the parents first.
	 */
	public File createExternalFile(String filePath) throws IOException {
		File file = new File(externalRoot + filePath);
		file.createNewFile();
		return file;
	}

	public File createExternalDir(String dirPath) {
		File dir = new File(externalRoot + dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public boolean existsExternal(String path) {
		File file = new File(externalRoot + path);
		return file.exists();
	}

    public boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

	/**
	 * True means an existing regular file was found and delete was called; the result of
	 * File.delete itself is not checked.
	 */
	public boolean deleteExternalFile(String filePath) {
		boolean isDeleted = false;
		File file = new File(externalRoot + filePath);
		if (null != file && file.exists() && !file.isDirectory()) {
			file.delete();
			isDeleted = true;
		}
		return isDeleted;
	}

	public boolean deleteExternalDir(String dirPath) {
		File file = new File(externalRoot + dirPath);
		return deleteDirectory(file);
	}

	/**
	 * Only existing files pass. Integer division truncates, e.g. 3,145,727 bytes gives 2.
	 */
	public int getExternalSizeMb(String path) {
		int size = 0;
		File file = new File(externalRoot + path);
		if (null != file && file.exists() && file.isFile()) {
			size = (int) (file.length() / 1024 / 1024);
		}
		return size;
	}

	/**
	 * Deletes depth-first, removing files and subdirectories before the emptied directory itself.
	 * Returns true for any existing directory even if some deletes fail, and false for null,
	 * missing or file arguments.
	 */
	public boolean deleteDirectory(File dir) {
		boolean deleted = false;
		if (dir != null && dir.exists() && !dir.isFile()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					deleteDirectory(file);
				}
			}
			dir.delete();
			deleted = true;
		}
		return deleted;
	}

	public boolean renameExternal(String oldpath, String newpath) {
		File oleFile = new File(externalRoot + oldpath);
		File newFile = new File(externalRoot + newpath);
		return oleFile.renameTo(newFile);
	}

	public boolean copyExternalFile(String source, String target) throws IOException {
		File sourceFile = new File(externalRoot + source);
		File targetFile = new File(externalRoot + target);
		return copyFile(sourceFile, targetFile);
	}

	public boolean copyExternalDirectory(String sourceDir, String targetDir) throws IOException {
		File sourceFile = new File(externalRoot + sourceDir);
		File targetFile = new File(externalRoot + targetDir);
		return copyDirectory(sourceFile, targetFile);
	}

	/**
	 * Returns false only when either side is a directory; a missing source or an unwritable target
	 * throws instead. The target is truncated and overwritten, data moves in 1 KB chunks, and both
	 * streams are closed in finally blocks, output before input.
	 */
	public boolean copyFile(File sourceFile, File targetFile) throws IOException {

		boolean copied = false;
		if (sourceFile.isDirectory() || targetFile.isDirectory()) {
			return copied;
		}

		FileInputStream input = new FileInputStream(sourceFile);
		try {
			FileOutputStream output = new FileOutputStream(targetFile);
			try {
				byte[] b = new byte[1024];
				int len;

				while ((len = input.read(b)) != -1) {
					output.write(b, 0, len);
				}

				output.flush();
			} finally {
				output.close();
			}
		} finally {
			input.close();
		}

		copied = true;
		return copied;
	}

	/**
	 * Both directories must already exist. A subdirectory is copied only if a directory of the
	 * same name already exists under targetDir, because the recursive call repeats this check;
	 * otherwise it is skipped without notice. Results of the inner copies are ignored.
	 */
	public boolean copyDirectory(File sourceDir, File targetDir) throws IOException {
		boolean copied = false;
		if (sourceDir.isDirectory() && targetDir.isDirectory() && targetDir.exists()) {
			File[] file = sourceDir.listFiles();
			for (int i = 0; i < file.length; i++) {
				if (file[i].isFile()) {
					File target = new File(targetDir.getPath() + "//" + file[i].getName());
					copyFile(file[i], target);
				} else if (file[i].isDirectory()) {
					File target = new File(targetDir.getPath() + "//" + file[i].getName());
					copyDirectory(file[i], target);
				}
			}
			copied = true;
		}
		return copied;
	}

	public boolean moveExternalFile(String source, String target) throws IOException {
		File sourceFile = new File(externalRoot + source);
		File targetFile = new File(externalRoot + target);
		return moveFile(sourceFile, targetFile);
	}

	public boolean moveExternalDirectory(String sourceDir, String target) throws IOException {
		File sourceFile = new File(externalRoot + sourceDir);
		File targetFile = new File(externalRoot + target);
		return moveDirectory(sourceFile, targetFile);
	}

	/**
	 * Copy, then delete: returns true once the copy succeeds, even if deleting the source fails.
	 */
	public boolean moveFile(File sourceFile, File targetFile) throws IOException {
		boolean moved = false;
		if (!copyFile(sourceFile, targetFile)) {
			return moved;
		} else {
			deleteFile(sourceFile);
			moved = true;
		}
		return moved;
	}

	/**
	 * Moves the contents but never removes sourceDir itself. A subdirectory's source is deleted
	 * only when its recursive move returns true, which needs the same-named target subdirectory to
	 * exist already. The method returns true whenever both arguments are directories.
	 */
	public boolean moveDirectory(File sourceDir, File targetDir) throws IOException {

		boolean moved = false;
		if (!sourceDir.isDirectory() || !targetDir.isDirectory()) {
			return moved;
		}

		File[] file = sourceDir.listFiles();
		for (int i = 0; i < file.length; i++) {
			if (file[i].isFile()) {
				File target = new File(targetDir.getPath() + "//" + file[i].getName());
				moveFile(file[i], target);
				deleteFile(file[i]);
			} else if (file[i].isDirectory()) {
				File target = new File(targetDir.getPath() + "//" + file[i].getName());
				if (moveDirectory(file[i], target)) {
					deleteDirectory(file[i]);
				}
			}
		}
		moved = true;
		return moved;
	}

	/**
	 * Refuses directories; otherwise returns the result of File.delete, which is false for a
	 * missing file.
	 */
	public boolean deleteFile(File file) {
		boolean deleted = false;
		if (file.isDirectory()) {
			return deleted;
		}
		deleted = file.delete();
		return deleted;
	}

	public File createInternalFile(String filePath) throws IOException {
		File file = new File(internalRoot + filePath);
		file.createNewFile();
		return file;
	}

	/**
	 * Uses mkdir, so unlike createExternalDir it creates only the last path level and needs the
	 * parent to exist.
	 */
	public File createInternalDir(String dirPath) {
		File dir = new File(internalRoot + dirPath);
		dir.mkdir();
		return dir;
	}

	public boolean deleteInternalFile(String filePath) {
		return deleteFile(new File(internalRoot + filePath));
	}

	public boolean deleteInternalDir(String dirPath) {
		File file = new File(internalRoot + dirPath);
		return deleteDirectory(file);
	}

	public boolean renameInternal(String oldpath, String newpath) {
		File oleFile = new File(internalRoot + oldpath);
		File newFile = new File(internalRoot + newpath);
		return oleFile.renameTo(newFile);
	}

	public boolean copyInternalFile(String source, String target) throws IOException {
		File sourceFile = new File(internalRoot + source);
		File targetFile = new File(internalRoot + target);
		return copyFile(sourceFile, targetFile);
	}

	public boolean copyInternalDirectory(String sourceDir, String targetDir) throws IOException {
		File sourceFile = new File(internalRoot + sourceDir);
		File targetFile = new File(internalRoot + targetDir);
		return copyDirectory(sourceFile, targetFile);
	}

	public boolean moveInternalFile(String source, String target) throws IOException {
		File sourceFile = new File(internalRoot + source);
		File targetFile = new File(internalRoot + target);
		return moveFile(sourceFile, targetFile);
	}

	public boolean moveInternalDirectory(String sourceDir, String target) throws IOException {
		File sourceFile = new File(internalRoot + sourceDir);
		File targetFile = new File(internalRoot + target);
		return moveDirectory(sourceFile, targetFile);
	}

	/**
	 * Reads to the end of the stream in 1 KB chunks and closes the caller's stream, so that stream
	 * cannot be reused afterwards.
	 */
	public byte[] readStreamToBytes(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		is.close();
		return bos.toByteArray();
	}

	/**
	 * Writes under the external root, overwriting any existing file, and returns null on any
	 * failure. The input stream is closed in every case.
	 */
	public File saveStreamToFile(String path, InputStream is) {
		byte[] buffer = new byte[10 * 1024];
		int len = 0;
		File file = new File(externalRoot + path);
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sums file lengths recursively. The argument must be a directory, since listFiles returns
	 * null for anything else.
	 */
	public long getDirectorySize(File file) {
		long size = 0;
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}
}
