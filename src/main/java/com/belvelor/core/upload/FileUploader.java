/*
 * Uploads a local file to the file host with an HTTP PUT. The URL is built from the host, the
 * trimmed remoteDir and the file name, and the account is sent as Basic authentication. The file
 * is streamed in fixed-length mode, and the method answers TRUE for any 2xx reply and FALSE after
 * logging any exception.
 */
package com.belvelor.core.upload;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts a local file on the file host as remoteDir/remoteFileName over HTTP, with the account as
 * basic authentication.
 */
public final class FileUploader {

	public static Boolean upload(Context context, String host, String user, String password,
			String localPath, String remoteDir, String remoteFileName) {
		String url = "http://" + host + "/" + remoteDir.replaceAll("^/+|/+$", "") + "/" + remoteFileName;
		try {
			File file = new File(localPath);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("PUT");
			// Fixed-length mode sends file.length() as Content-Length and streams the body
			// unbuffered, so the copy loop must write exactly that many bytes.
			conn.setFixedLengthStreamingMode(file.length());
			// The credentials are "user:password" as UTF-8 bytes, encoded with NO_WRAP so that no
			// line break lands inside the header value.
			conn.setRequestProperty("Authorization", "Basic "
					+ Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
			InputStream in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			// The finally block closes both streams even when a read or write throws, and closing
			// out ends the body before the reply is read.
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			// status / 100 == 2 accepts 200 to 299: 201 gives TRUE and 401 gives FALSE.
			int status = conn.getResponseCode();
			conn.disconnect();
			return Boolean.valueOf(status / 100 == 2);
		} catch (Exception e) {
			// Timeouts, I/O errors and a bad URL all end here, so the caller only ever gets TRUE
			// or FALSE.
			Log.e("FileUploader", "upload to " + url + " failed", e);
			return Boolean.FALSE;
		}
	}
}
