/*
 * Sends HTTP requests and keeps the session cookies. get and post catch I/O errors and return
 * null, while upload throws. All three end in request, which opens the connection (through the
 * proxy when ImageDownloader.useProxy is set), adds the Cookie header, writes any body, and passes
 * the response to saveCookies before it looks at the status. WeiboConfig.cachedUsers is the state
 * every call shares; both cookie methods lock the class, so reading the list and rewriting it do
 * not interleave.
 */
package com.dravenix.weibo.network;

import com.dravenix.weibo.cache.error.RequestException;
import com.dravenix.weibo.model.UploadFile;
import com.dravenix.weibo.util.FileCache;
import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.util.WeiboConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP请求: GET, form POST and multipart upload, always off the UI thread. The URL is used as
 * given. The session cookies ("name=value" Strings in WeiboConfig.cachedUsers) are sent with every
 * request; cookies a response sets replace those of the same name and the list is saved to the
 * cookie file FileCache.loadCookieList reads.
 */
public final class HttpHelper {

	private HttpHelper() {
	}

	/**
	 * The response body, or null on an I/O failure or a status other than 200.
	 */
	public static String get(String url) {
		try {
			return request(url, "GET", null, null);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends params form-urlencoded as UTF-8; a null value goes as "". Null on failure, as get.
	 */
	public static String post(String url, Map<String, String> params) {
		StringBuilder builder = new StringBuilder();
		try {
			// Builds key=value pairs joined by '&'. For a map holding q="a b" and p=null, the body
			// holds q=a+b and p= joined by '&'.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				if (entry.getValue() != null) {
					builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			return request(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8",
					builder.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * multipart/form-data POST: one text part per param, then the file part.
	 */
	public static String upload(String url, Map<String, String> params, UploadFile file)
			throws RequestException, IOException {
		// This is checked before anything is built, so no request goes out for a file that could
		// not be read.
		if (file.getData() == null) {
			throw new RequestException("上传文件不存在");
		}
		// The boundary separates the parts and so must not occur inside any part; the current time
		// makes it vary between uploads.
		String boundary = "----WeiboFormBoundary" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getFieldName()
				+ "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
				+ "\r\n\r\n").getBytes("UTF-8"));
		body.write(file.getData());
		// The closing delimiter is the boundary followed by "--", which ends the body.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		String content = request(url, "POST", "multipart/form-data; boundary=" + boundary, body.toByteArray());
		// request returns null only for a status other than 200, which becomes a RequestException
		// here; I/O failures pass through as IOException.
		if (content == null) {
			throw new RequestException("上传失败");
		}
		return content;
	}

	/**
	 * Returns the body decoded as UTF-8, or null when the status is not 200.
	 */
	private static String request(String url, String method, String contentType, byte[] data)
			throws IOException {
		HttpURLConnection connection;
		if (ImageDownloader.useProxy) {
			// cmwap 代理
			connection = (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress("10.0.0.172", 80)));
		} else {
			connection = (HttpURLConnection) new URL(url).openConnection();
		}
		try {
			connection.setRequestMethod(method);
			// The connect waits at most 10 s and each read at most 20 s; a timeout reaches the
			// caller as an IOException.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			String cookies = getCookieHeader();
			// An empty cookie list sends no Cookie header at all.
			if (cookies.length() > 0) {
				connection.setRequestProperty("Cookie", cookies);
			}
			if (data != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				// The body length is known in advance, so Content-Length is set and the connection
				// streams data instead of buffering its own copy.
				connection.setFixedLengthStreamingMode(data.length);
				OutputStream out = connection.getOutputStream();
				out.write(data);
				out.close();
			}
			int status = connection.getResponseCode();
			// Cookies are kept before the status check, so a non-200 response can still change the
			// session.
			saveCookies(connection);
			if (status != 200) {
				return null;
			}
			// The whole body is read into memory 4096 bytes at a time and decoded as UTF-8,
			// whatever charset the response names.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int count; (count = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Joins the cookies with "; ": ["a=1", "b=2"] gives "a=1; b=2", and a null list gives "".
	 */
	private static synchronized String getCookieHeader() {
		StringBuilder builder = new StringBuilder();
		if (WeiboConfig.cachedUsers != null) {
			for (Iterator iterator = WeiboConfig.cachedUsers.iterator(); iterator.hasNext();) {
				if (builder.length() > 0) {
					builder.append("; ");
				}
				builder.append(iterator.next());
			}
		}
		return builder.toString();
	}

	/**
	 * Keeps the "name=value" part of every Set-Cookie, replacing a cookie of the same name, and
	 * writes the whole list to the cookie file.
	 */
	private static synchronized void saveCookies(HttpURLConnection connection) throws IOException {
		boolean changed = false;
		String key;
		// In HttpURLConnection, header index 0 is the status line and its key is null. The loop
		// therefore keeps going while either the key or the value exists, and stops at the first
		// index that has neither.
		for (int i = 0; (key = connection.getHeaderFieldKey(i)) != null || connection.getHeaderField(i) != null; i++) {
			if (!"Set-Cookie".equalsIgnoreCase(key)) {
				continue;
			}
			// Only the part before the first ';' is kept, so attributes are dropped: "SID=abc;
			// Path=/" becomes "SID=abc". A cookie with no '=', or with an empty name, is skipped.
			String cookie = connection.getHeaderField(i).split(";")[0].trim();
			int index = cookie.indexOf('=');
			if (index <= 0) {
				continue;
			}
			if (WeiboConfig.cachedUsers == null) {
				WeiboConfig.cachedUsers = new ArrayList();
			}
			for (Iterator iterator = WeiboConfig.cachedUsers.iterator(); iterator.hasNext();) {
				// Matching on the name plus '=' ("SID=") removes the old SID cookie without
				// touching one named "SIDX".
				if (((String) iterator.next()).startsWith(cookie.substring(0, index + 1))) {
					iterator.remove();
				}
			}
			WeiboConfig.cachedUsers.add(cookie);
			changed = true;
		}
		if (changed) {
			File dir = new File(FileCache.filesDir + "cookies/");
			dir.mkdirs();
			// The file is written only when some Set-Cookie was taken. It holds an ArrayList copy
			// of the whole list and replaces the earlier file.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(dir,
					FileCache.md5Hex("cookies"))));
			oos.writeObject(new ArrayList(WeiboConfig.cachedUsers));
			oos.close();
		}
	}
}
