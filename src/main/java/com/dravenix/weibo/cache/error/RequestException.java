/*
 * A checked exception carrying only a message. HttpHelper.upload throws it for unreadable file
 * data and for a failed request.
 */
package com.dravenix.weibo.cache.error;

/**
 * 请求失败: the upload file could not be read, or the server answered with a status other than 200.
 * Checked, so every caller of an upload handles it; the tasks turn it into message 5 ("http失败").
 */
public class RequestException extends Exception {
	private static final long serialVersionUID = 1L;

	public RequestException(String message) {
		super(message);
	}
}
