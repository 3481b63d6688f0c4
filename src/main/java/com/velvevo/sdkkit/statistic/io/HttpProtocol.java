/*
 * handleRequest and then handleResponse run for each Task on the IO thread. handleRequest opens an
 * HttpURLConnection, writes the post body for any task that is not GET, and records the status,
 * plus the whole body when the status is 200, in an IOResponse. handleResponse turns that body
 * into the Task's data, a decoded Bitmap for GET or the raw bytes otherwise, and marks the Task
 * failed when no data results.
 */
package com.velvevo.sdkkit.statistic.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.core.IOProtocol;
import com.velvevo.sdkkit.statistic.io.core.IOResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain http: a "GET" task fetches an image, any other task posts its post data as a form. Only
 * status 200 counts as a reply; anything else marks the task failed.
 */
public class HttpProtocol implements IOProtocol {
	/**
	 * Milliseconds, used for both connecting and reading.
	 */
	private static final int TIMEOUT = 15000;

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void exit() {
	}

	@Override
	public IOResponse handleRequest(Task task) {
		IOResponse response = new IOResponse(task);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (!"GET".equals(task.getMethod())) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				// A null body still sends an empty POST.
				if (task.getPostData() != null) {
					out.write(task.getPostData());
				}
				out.close();
			}
			response.setStatus(conn.getResponseCode());
			if (response.getStatus() == HttpURLConnection.HTTP_OK) {
				response.setBody(read(conn.getInputStream()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

	@Override
	public boolean handleResponse(IOResponse response) {
		Task task = response.getTask();
		byte[] body = response.getBody();
		if (body != null && "GET".equals(task.getMethod())) {
			// decodeByteArray returns null for bytes that are not an image, so a non-image reply
			// also fails the task.
			Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
			task.setData(bitmap);
		} else {
			task.setData(body);
		}
		task.setFailed(task.getData() == null);
		return !task.isFailed();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
