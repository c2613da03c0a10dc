// Stand-in for xUtils3 (org.xutils.http.body.FileBody), written for this app: the content type of a
// file part, guessed from its name.
package org.xutils.http.body;

import java.io.File;
import java.net.URLConnection;

public class FileBody {

	public static String getFileContentType(File file) {
		String contentType = URLConnection.guessContentTypeFromName(file.getName());
		return contentType == null ? "application/octet-stream" : contentType;
	}
}
