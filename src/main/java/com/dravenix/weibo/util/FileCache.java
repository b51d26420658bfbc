/*
 * Keeps cached data on disk: downloaded streams and images under WeiboConfig.weiboCacheDir, and
 * serialised BaseWeibo records in the "cookies" folder under filesDir. Each record file is named
 * by md5Hex of its key, so any key string maps to a 32-character hex name. Writers go through
 * writeCookieFile, which stamps the record with WeiboConfig.lastUserId, and loadUserGroup accepts
 * a record only when that stamp matches the current lastUserId. Lists, user info and notices
 * travel in the record's pictures, author and comments fields.
 */
package com.dravenix.weibo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravenix.weibo.model.BaseWeibo;
import com.dravenix.weibo.model.User;
import com.dravenix.weibo.model.Weibo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.util.List;

public final class FileCache {
	/**
	 * The app's files directory (Context.getFilesDir() plus a slash), set by the activities at
	 * start. The cookie records live in its "cookies" folder.
	 */
	public static String filesDir = "/data/data/com.dravenix.weibo.activity/files/";

	public FileCache() {
		// Creating an instance only makes sure the cache directory exists; every other member is
		// static.
		ensureCacheDir();
	}

	public static Bitmap decodeBitmapCached(String key, InputStream in)
			throws IOException {
		Bitmap ret;
		// With storage ready the stream is copied to weiboCacheDir plus key, taken as the file
		// name without hashing, which also closes in, and the bitmap is decoded from that file;
		// otherwise it is decoded straight from the stream and nothing is cached.
		if (WeiboConfig.storageReady) {
			String localPath = new StringBuilder().append(WeiboConfig.weiboCacheDir)
					.append(key).toString();
			writeStreamToFile(localPath, in);
			ret = BitmapFactory.decodeFile(localPath);
		} else {
			ret = ImageUtils.decodeStream(in);
		}
		return ret;
	}

	public static InputStream openCachedStream(String url) {
		// The cache file name is the MD5 hex of the URL; null comes back when no such file exists
		// or it cannot be opened, and the caller must close the returned stream.
		String key = md5Hex(url);
		File cacheFile = new File(new StringBuilder().append(WeiboConfig.weiboCacheDir).append(key).toString());
		if (cacheFile.exists()) {
			try {
				return new FileInputStream(cacheFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Overwrites content with lastUserId before writing, so loadUserGroup can tell whose record it
	 * is. The cookies directory is created first if missing.
	 */
	public static void writeCookieFile(BaseWeibo object, String key) {
		try {
			object.setContent(WeiboConfig.lastUserId);
			new File(filesDir + "cookies/").mkdirs();
			FileOutputStream fos = new FileOutputStream(new File(
					filesDir + "cookies/"
							+ md5Hex(key)));
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveCookie(User user, String key) {
		BaseWeibo baweibo = new BaseWeibo();
		baweibo.setContent(WeiboConfig.lastUserId);
		baweibo.setAuthor(user);
		writeCookieFile(baweibo, key);
	}

	public static void closeReader(BufferedReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveList(List<?> list, String key) {
		BaseWeibo cookie = new BaseWeibo();
		cookie.setContent(WeiboConfig.lastUserId);
		cookie.setPictures(list);
		writeCookieFile(cookie, key);
	}

	public static void saveLimitedList(List<?> srcList, List<Weibo> dstList,
			String key) {
		// At most the first 20 items are copied, each cast to Weibo, so srcList must hold only
		// Weibo objects; anything already in dstList is saved along with them.
		for (int i = 0; i < srcList.size() && i < 20; i++) {
			dstList.add((Weibo) srcList.get(i));
		}
		BaseWeibo cookie = new BaseWeibo();
		cookie.setPictures(dstList);
		writeCookieFile(cookie, key);
		// Clearing after the write empties the caller's dstList for reuse, while the file keeps
		// the serialised copy.
		dstList.clear();
	}

	/**
	 * Returns true when the directory already exists or mkdirs made it, false only when creation
	 * failed.
	 */
	public static boolean ensureCacheDir() {
		File cacheDir = new File(WeiboConfig.weiboCacheDir);
		boolean ok = true;
		if (!cacheDir.exists()) {
			ok = cacheDir.mkdirs();
		}
		return ok;
	}

	public static InputStream cacheStream(String url, InputStream in)
			throws IOException {
		// Without storage the original stream is returned untouched; with it the data is copied to
		// weiboCacheDir plus url, used as the file name without hashing, and a new stream on that
		// file is returned, the original having been closed by writeStreamToFile.
		if (WeiboConfig.storageReady) {
			String localPath = new StringBuilder().append(WeiboConfig.weiboCacheDir)
					.append(url).toString();
			writeStreamToFile(localPath, in);
			in = new FileInputStream(localPath);
		}
		return in;
	}

	public static String md5Hex(String keyString) {
		String key;
		try {
			MessageDigest mdinst = MessageDigest.getInstance("MD5");
			mdinst.update(keyString.getBytes("UTF-8"));
			byte[] md = mdinst.digest();
			StringBuffer dString = new StringBuffer();
			// Each digest byte becomes two lowercase hex digits, masked with 255 to drop the sign,
			// e.g. byte -1 gives "ff" and byte 10 gives "a", padded to "0a"; the 16-byte MD5
			// yields 32 characters, and any failure gives null.
			for (int i = 0; i < md.length; i++) {
				String shaHex = Integer.toHexString(md[i] & 255);
				if (shaHex.length() == 1) {
					dString.append("0" + shaHex);
				} else {
					dString.append(shaHex);
				}
			}
			key = dString.toString();
		} catch (Exception e) {
			e.printStackTrace();
			key = null;
		}
		return key;
	}

	public static List loadCookieList() {
		List return_list = null;
		try {
			File file = new File(filesDir + "cookies/");
			if (!file.exists()) {
				file.mkdirs();
			}
			// The folder and an empty file are created when missing, so a first call finds length
			// 0 and returns null; read and class errors are printed and also give null. loadCookie
			// follows the same flow for any key.
			file = new File(filesDir + "cookies/"+ md5Hex("cookies"));
			if (!file.exists()) {
				file.createNewFile();
			}
			if (file.length() == 0L) {
				return_list = null;
			} else {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				return_list = (List) ois.readObject();
				ois.close();
				closeStream(fis);
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return return_list;
	}
	
	public static BaseWeibo loadCookie(String key) {
		BaseWeibo return_bw = null;
		try {
			File file = new File(filesDir + "cookies/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(filesDir + "cookies/"+ md5Hex(key));
			if (!file.exists()) {
				file.createNewFile();
			}
			if (file.length() == 0L) {
				return_bw = null;
			} else {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				return_bw = (BaseWeibo) ois.readObject();
				ois.close();
				closeStream(fis);
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return return_bw;
	}

	public static void saveUserGroup() {
		BaseWeibo cookie = new BaseWeibo();
		cookie.setContent(WeiboConfig.lastUserId);
		cookie.setComments(WeiboConfig.pendingNotices);
		// Saves the pending notices under the "/userGroup" key, stamped with the user id so
		// loadUserGroup can reject another user's list.
		writeCookieFile(cookie, "/userGroup");
	}

	private static void writeStreamToFile(String local, InputStream in)
			throws IOException {
		File file = new File(local);
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream out = new FileOutputStream(file);
		// Copies in 4096-byte chunks until read returns -1, then closes both streams, so the
		// caller's input stream is closed on return.
		byte buffer[] = new byte[4096];
		do {
			int ret = in.read(buffer);
			if (ret == -1)
				break;
			out.write(buffer, 0, ret);
		} while (true);
		out.flush();
		closeStream(out);
		closeStream(in);
	}

	public static String readCachedText(String key) throws IOException {
		String content = null;
		// The file name is the MD5 hex of the key. Lines are joined with no separator, and null
		// comes back when the file is missing or too old, e.g. a file last modified 31 days ago is
		// 2678400000 ms old and is ignored.
		String passKey = md5Hex(key);
		File cacheFile = new File(new StringBuilder().append(WeiboConfig.weiboCacheDir)
				.append(passKey).toString());
		if (cacheFile.exists()) {
			long expiredTime = cacheFile.lastModified();
			// cached text is used for up to 30 days
			if (System.currentTimeMillis() - expiredTime <= 2592000000L) {
				BufferedReader reader;
				StringBuilder builder;
				reader = new BufferedReader(new FileReader(cacheFile));
				builder = new StringBuilder();
				do {
					content = reader.readLine();
					if (content == null)
						break;
					builder.append(content);
				} while (true);
				reader.close();
				content = builder.toString();
			}
		}

		return content;
	}

	public static List loadUserGroup() {
		BaseWeibo cookie = loadCookie("/userGroup");
		List userGroup = null;
		// Returns null when there is no record, it carries a different lastUserId, or its notice
		// list is null or empty.
		if (cookie != null && WeiboConfig.lastUserId.equals(cookie.getContent())) {
			userGroup = cookie.getComments();
			if (UiUtils.hasItems(userGroup)) {
				return userGroup;
			}
		}

		return null;
	}
}
