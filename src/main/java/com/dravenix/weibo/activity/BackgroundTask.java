/*
 * Runs one unit of work on its own thread and reports the outcome to the owning MtimeActivity as a
 * message on progressHandler, with the task itself as the message object. Subclasses supply the
 * work in doInBackground and the reactions in onSuccess and onFinish; the handler that receives
 * the message is expected to call those. When ImageDownloader.noNetwork is set, the work is
 * skipped and code 3 is sent.
 */
package com.dravenix.weibo.activity;

import android.os.Message;
import android.util.Log;

import com.dravenix.weibo.util.ImageDownloader;
import com.dravenix.weibo.cache.error.RequestException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public abstract class BackgroundTask extends Thread {
	private MtimeActivity activity;
	
	public BackgroundTask(MtimeActivity activity) {
		this.activity = activity;
	}

	public abstract void onFinish();

	public abstract void doInBackground() throws RequestException, IOException, JSONException;

	public abstract void onSuccess();

	/**
	 * The method is final so subclasses cannot change how outcomes map to codes: 0 after normal
	 * completion, 6 for unknown-host, socket or timeout errors, 5 for RequestException, and 4 for
	 * any other Exception, including JSONException. An Error is not caught, and in that case no
	 * message is sent.
	 */
	public final void run() {
		Message msg;
		try {
			if (ImageDownloader.noNetwork) {
				msg = activity.progressHandler.obtainMessage(3,this);
			} else {
				// 执行任务
				doInBackground();
				// 任务成功
				msg = activity.progressHandler.obtainMessage(0,this);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Log.e("--Main--", e.toString());
			// 任务网络异常
			msg = activity.progressHandler.obtainMessage(6,this);
		} catch (RequestException e) {
			e.printStackTrace();
			Log.e("--Main--", e.toString());
			// http失败
			msg = activity.progressHandler.obtainMessage(5,this);
		} catch (SocketException e) {
			e.printStackTrace();
			Log.e("--Main--", e.toString());
			msg = activity.progressHandler.obtainMessage(6,this);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.e("--Main--", e.toString());
			msg = activity.progressHandler.obtainMessage(6,this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("--Main--", e.toString());
			// 任务失败
			msg = activity.progressHandler.obtainMessage(4,this);
		}
		activity.progressHandler.sendMessage(msg);
	}
}
