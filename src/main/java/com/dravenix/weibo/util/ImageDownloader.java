/*
 * Downloads images with HTTP GET and tracks connectivity in two static flags. checkNetworkState
 * sets noNetwork and useProxy from the active network, and openConnection reads useProxy, so
 * changes apply to the next download. loadBitmap and loadDrawable both pass the response through
 * FileCache, keyed by the MD5 hex of the URL, before decoding. Both return null on a non-200
 * response or an IOException, and disconnect in a finally block.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * 根据Url下载获取图片
 */
public final class ImageDownloader {
	/**
	 * These static flags are read by openConnection and ImageLoadThread. Until checkNetworkState
	 * runs, their defaults mean a direct connection with the network assumed available.
	 */
	public static boolean useProxy = false;
	public static boolean noNetwork = false;

	public static Bitmap loadBitmap(String url) {
		HttpURLConnection connection = null;
		Bitmap bitmap = null;
		try {
			connection = openConnection(url);
			if (connection.getResponseCode() == 200) {
				InputStream inputStream = connection.getInputStream();
				// The MD5 hex of the URL is the file-cache key; decodeBitmapCached receives the
				// open response stream and returns the bitmap.
				String md5 = FileCache.md5Hex(url);
				bitmap = FileCache.decodeBitmapCached(md5, inputStream);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}

	public static void checkNetworkState(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			Log.i("--Main--", "有网络");
			// 有网络
			noNetwork = false;

			// A network that is neither WIFI nor MOBILE leaves useProxy at its previous value.
			if ("WIFI".equalsIgnoreCase(info.getTypeName())) {
				// 如果是WIFI上网
				useProxy = false;
			}
			// On mobile, the proxy is used only when the extra info equals cmwap, 3gwap or ctwap,
			// ignoring case. Any other value, or null, turns it off.
			if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
				// 如果是2G、3G上网
				if ("cmwap".equalsIgnoreCase(info.getExtraInfo()) ||
						"3gwap".equalsIgnoreCase(info.getExtraInfo()) ||
						"ctwap".equalsIgnoreCase(info.getExtraInfo())) {
					useProxy = true;
				} else {
					useProxy = false;
				}
			}
		} else {
			// 没有网络
			Log.i("--Main--", "无网络");
			noNetwork = true;
		}
	}

	public static Drawable loadDrawable(String url) {
		HttpURLConnection connection = null;
		Drawable drawable = null;
		try {
			connection = openConnection(url);
			if (connection.getResponseCode() == 200) {
				InputStream inputStream = connection.getInputStream();
				String md5 = FileCache.md5Hex(url);
				// cacheStream returns the stream to decode from, and it replaces the network
				// stream.
				inputStream = FileCache.cacheStream(md5, inputStream);
				Bitmap bitmap = ImageUtils.decodeStream(inputStream);
				// Rounding happens here, and roundCorners recycles the decoded bitmap it is given.
				bitmap = ImageUtils.roundCorners(bitmap);
				drawable = new BitmapDrawable(bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return drawable;
	}

	private static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection connection = null;
		// With useProxy set, the proxy is applied only when the system reports a default proxy
		// host; otherwise the connection is direct.
		if (useProxy) {
			java.net.Proxy proxy = null;
			URL u = new URL(url);
			if (Proxy.getDefaultHost() != null) {
				proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
				connection = (HttpURLConnection) u.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) u.openConnection();
			}
		} else {
			connection = (HttpURLConnection) new URL(url).openConnection();
		}
		connection.setRequestMethod("GET");
		// Connect timeout in milliseconds; the read timeout is left at its default.
		connection.setConnectTimeout(5000);
		return connection;
	}

}
