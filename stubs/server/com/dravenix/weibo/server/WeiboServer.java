/*
 * Replacement of the app's server: a small stand-in written for running the app and its tests on
 * this machine. It is NOT the real server. It answers the hosts the app names (reached through
 * the JVM proxy settings http.proxyHost/http.proxyPort): api.m.filmsite.example (Api),
 * upload2.filmsite.example (photo upload), img.example (generated or uploaded images),
 * ditu.google.com (reverse geocoding from the seed places) and the web pages the app opens.
 * State lives in memory only, fresh from stubs/server/seed.json on every start.
 */
package com.dravenix.weibo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class WeiboServer {
	private final HttpServer http;
	private final ExecutorService pool;
	private final Api api;

	private WeiboServer(HttpServer http, ExecutorService pool, Api api) {
		this.http = http;
		this.pool = pool;
		this.api = api;
	}

	/** Starts a server with fresh state on 127.0.0.1:port (0 = a free port). */
	public static WeiboServer start(int port) throws Exception {
		Api api = new Api(new JSONObject(new String(Files.readAllBytes(seedFile().toPath()), UTF_8)));
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "weibo-server");
			t.setDaemon(true);
			return t;
		});
		WeiboServer server = new WeiboServer(http, pool, api);
		http.createContext("/", server::handle);
		http.setExecutor(pool);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** java ... com.dravenix.weibo.server.WeiboServer [port]: starts the server and prints its port. */
	public static void main(String[] args) throws Exception {
		WeiboServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.port());
		Thread.currentThread().join();
	}

	/** -Dweibo.seed=path, else stubs/server/seed.json under the working directory or above the class files. */
	private static File seedFile() {
		String given = System.getProperty("weibo.seed");
		if (given != null) {
			return new File(given);
		}
		File dir = new File("").getAbsoluteFile();
		try {
			dir = new File(WeiboServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			// keep the working directory
		}
		for (File d : new File[] { new File("").getAbsoluteFile(), dir }) {
			for (; d != null; d = d.getParentFile()) {
				File f = new File(d, "stubs/server/seed.json");
				if (f.isFile()) {
					return f;
				}
			}
		}
		throw new IllegalStateException("stubs/server/seed.json not found");
	}

	private void handle(HttpExchange x) throws IOException {
		URI uri = x.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(x.getRequestHeaders().getFirst("Host"));
		host = host.replaceFirst(":\\d+$", "").toLowerCase();
		String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
		String query = uri.getRawQuery();
		byte[] body = x.getRequestBody().readAllBytes();
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			if (host.equals("api.m.filmsite.example") && path.startsWith("/oauth/")) {
				type = "text/html; charset=utf-8";
				out = page(api.oauth(path.split("/")[2], form(query).get("s"))).getBytes(UTF_8);
			} else if (host.equals("api.m.filmsite.example")) {
				Map<String, String> params = form(query);
				params.putAll(form(new String(body, UTF_8)));
				String sid = cookie(x);
				if (path.equals("/signin/")) {
					String[] login = api.signin(params.get("email"), params.get("password"));
					if (login[1] != null) {
						x.getResponseHeaders().add("Set-Cookie", "wsid=" + login[1] + "; Path=/");
					}
					out = login[0].getBytes(UTF_8);
				} else {
					out = api.call(path.substring(1), params, sid).getBytes(UTF_8);
				}
			} else if (host.equals("upload2.filmsite.example") && path.equalsIgnoreCase("/Upload.ashx")) {
				byte[] file = filePart(body, String.valueOf(x.getRequestHeaders().getFirst("Content-Type")));
				out = api.upload(file).getBytes(UTF_8);
			} else if (host.equals("img.example")) {
				String[] image = imageRequest(path, query);
				byte[] stored = api.uploaded(image[0]);
				type = stored != null ? "image/jpeg" : "image/png";
				// Where nothing was uploaded under the image URL, the reply is not a real picture
				// but a solid-colour PNG, coloured by the URL's hashCode and sized to the
				// requested width and height clamped to 1..650, so width=300&height=900 gives a
				// 300×650 image.
				out = stored != null ? stored : png(Integer.parseInt(image[1]), Integer.parseInt(image[2]), image[0].hashCode());
			} else if (host.equals("ditu.google.com") && path.equals("/maps/geo")) {
				String[] q = String.valueOf(form(query).get("q")).replace("+", "").trim().split(",");
				out = api.geocode(Double.parseDouble(q[0]), Double.parseDouble(q[1])).getBytes(UTF_8);
			} else {
				type = "text/html; charset=utf-8";
				out = page(api.pageTitle(host + path)).getBytes(UTF_8);
			}
		} catch (Api.Fail e) {
			status = e.status;
			out = new byte[0];
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = new byte[0];
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		if (out.length > 0) {
			x.getResponseBody().write(out);
		}
		x.close();
	}

	/** Form-urlencoded pairs (UTF-8); a GET query is decoded the same way. */
	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					map.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
				} catch (IllegalArgumentException e) {
					map.put(key, value);
				}
			}
		}
		return map;
	}

	private static String cookie(HttpExchange x) {
		for (String header : x.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
			Matcher m = Pattern.compile("(?:^|;\\s*)wsid=([^;]+)").matcher(header);
			if (m.find()) {
				return m.group(1);
			}
		}
		return null;
	}

	/** The bytes of the multipart part that carries a filename; null when there is none. */
	private static byte[] filePart(byte[] body, String contentType) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
		if (!b.find()) {
			return null;
		}
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0 && part.substring(0, headEnd).contains("filename=")) {
				String data = part.substring(headEnd + 4);
				return (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(ISO_8859_1);
			}
		}
		return null;
	}

	/**
	 * {image url, width, height}. get.ashx?uri=URL&width=W&height=H&quality=Q carries URL unencoded, so
	 * it is the text between "uri=" and the first "&width="; a URL that is itself a get.ashx URL is
	 * unwrapped again. Any other path on img.example names itself.
	 */
	private static String[] imageRequest(String path, String query) {
		String url = "http://img.example" + path + (query == null ? "" : "?" + query);
		String width = "100", height = "100";
		while (url.contains("get.ashx?uri=")) {
			String q = url.substring(url.indexOf("get.ashx?uri=") + 13);
			int end = q.indexOf("&width=");
			if (end >= 0) {
				Map<String, String> size = form(q.substring(end + 1));
				width = size.getOrDefault("width", width).replaceAll("\\D", "");
				height = size.getOrDefault("height", height).replaceAll("\\D", "");
			}
			url = end >= 0 ? q.substring(0, end) : q;
		}
		return new String[] { url, width.isEmpty() ? "100" : width, height.isEmpty() ? "100" : height };
	}

	/** A solid-colour RGB PNG of w×h (each clamped to 1..650). */
	private static byte[] png(int w, int h, int rgb) throws IOException {
		w = Math.max(1, Math.min(650, w));
		h = Math.max(1, Math.min(650, h));
		byte[] row = new byte[1 + w * 3];
		for (int i = 1; i < row.length; i += 3) {
			row[i] = (byte) (rgb >> 16);
			row[i + 1] = (byte) (rgb >> 8);
			row[i + 2] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.writeInt(data.length);
		out.write(type.getBytes(ISO_8859_1));
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	private static String page(String title) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><p>" + title + "（替代服务器提供的页面）</p></body></html>";
	}
}
