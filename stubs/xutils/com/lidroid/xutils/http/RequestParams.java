// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean multipart;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value == null ? "" : value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		multipart = true;
	}

	public Entity getEntity() {
		return new Entity();
	}

	/** The encoded body: form-urlencoded UTF-8, or multipart/form-data once a file was added. */
	public class Entity {
		private final String boundary = "----xutils" + System.nanoTime();

		public String getContentType() {
			return multipart ? "multipart/form-data; boundary=" + boundary
					: "application/x-www-form-urlencoded; charset=UTF-8";
		}

		public InputStream getContent() throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < names.size(); i++) {
				String name = names.get(i);
				Object value = values.get(i);
				if (!multipart) {
					if (i > 0) {
						out.write('&');
					}
					out.write((URLEncoder.encode(name, "UTF-8") + "="
							+ URLEncoder.encode((String) value, "UTF-8")).getBytes("UTF-8"));
				} else if (value instanceof File) {
					File file = (File) value;
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
							+ "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
				} else {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
							+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n")
							.getBytes("UTF-8"));
				}
			}
			if (multipart) {
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			}
			return new ByteArrayInputStream(out.toByteArray());
		}
	}
}
