/*
 * Sends one file, and any text fields, as a multipart/form-data POST over HttpURLConnection,
 * blocking until the whole reply is read. Each text field becomes its own part ahead of the file
 * part, and the body ends with the closing boundary. After the reply is drained, any status other
 * than 200 throws IOException; otherwise the reply comes back as UTF-8 text.
 */
package com.mc.httpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 同步上传一个文件（在子线程里调用），返回服务器的回复文本。
 */
public class UploadUtil {
	private static final String LINE = "\r\n";

	public static String toUploadFile(File file, String fileKey, String url, Map<String, String> params)
			throws IOException {
		// A random UUID is very unlikely to appear inside the file bytes or field values.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				out.write(("--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + e.getKey()
						+ "\"" + LINE + LINE + e.getValue() + LINE).getBytes("UTF-8"));
			}
		}
		out.write(("--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + fileKey
				+ "\"; filename=\"" + file.getName() + "\"" + LINE
				+ "Content-Type: application/octet-stream" + LINE + LINE).getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		copy(in, out);
		in.close();
		// The leading CRLF ends the file data; the boundary followed by "--" marks the end of the
		// whole body.
		out.write((LINE + "--" + boundary + "--" + LINE).getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// For status 400 and above, getInputStream throws, so the error stream is read instead.
		// That stream can be null, which the check below handles.
		InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (body != null) {
			copy(body, reply);
			body.close();
		}
		conn.disconnect();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("上传失败 " + code);
		}
		return reply.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
