// Stand-in for xUtils3 (org.xutils.http.RequestParams), written for this app: the URL, the body
// params and the file parts of one request.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RequestParams {

	final String url;
	final LinkedHashMap<String, String> params = new LinkedHashMap<>();
	final List<FilePart> files = new ArrayList<>();

	public RequestParams(String url) {
		this.url = url;
	}

	public void addBodyParameter(String name, String value) {
		params.put(name, value);
	}

	public void addBodyParameter(String name, File file, String contentType, String fileName) {
		files.add(new FilePart(name, file, contentType, fileName));
	}

	static class FilePart {
		final String name;
		final File file;
		final String contentType;
		final String fileName;

		FilePart(String name, File file, String contentType, String fileName) {
			this.name = name;
			this.file = file;
			this.contentType = contentType;
			this.fileName = fileName;
		}
	}
}
