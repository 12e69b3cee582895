// Stand-in for xUtils' com.lidroid.xutils.http.HttpHandler: runs one request on a background thread and reports to its callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> implements Runnable {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread thread = new Thread(r, "xutils-http");
		thread.setDaemon(true);
		return thread;
	});
	/**
	 * A fixed rate, where xUtils' HttpHandler reads the rate set on the RequestCallBack, one
	 * second by default.
	 */
	private static final int LOADING_RATE = 1000; // ms between onLoading calls

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String method;
	private final String url;
	private final RequestCallBack<T> callback;
	private String fileSavePath;
	private boolean autoResume;
	private boolean autoRename;
	private volatile boolean cancelled;
	private volatile Thread worker;

	public HttpHandler(String method, String url, RequestCallBack<T> callback) {
		this.method = method;
		this.url = url;
		this.callback = callback;
	}

	public void setDownload(String fileSavePath, boolean autoResume, boolean autoRename) {
		this.fileSavePath = fileSavePath;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
	}

	public void start() {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		EXECUTOR.execute(this);
	}

	/**
	 * Cancelling silences every callback still to come, so unlike xUtils, which then calls the
	 * callback's onCancelled, the callback here hears nothing more at all.
	 */
	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		Thread thread = worker;
		if (mayInterruptIfRunning && thread != null) {
			thread.interrupt();
		}
	}

	@Override
	public void run() {
		worker = Thread.currentThread();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			File target = fileSavePath == null ? null : new File(fileSavePath);
			long existing = 0;
			if (target != null && autoResume && target.isFile()) {
				existing = target.length();
				conn.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int status = conn.getResponseCode();
			if (status == 416) {
				throw new HttpException(status, "maybe the file has downloaded completely");
			}
			if (status >= 300) {
				throw new HttpException(status, conn.getResponseMessage());
			}
			Object result;
			if (target == null) {
				result = readString(conn);
			} else {
				result = readFile(conn, target, status == HttpURLConnection.HTTP_PARTIAL ? existing : 0);
			}
			if (cancelled) {
				return;
			}
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(info);
				}
			});
		} catch (HttpException e) {
			fail(e);
		} catch (IOException e) {
			fail(new HttpException(e));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String readString(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			int len;
			while (!cancelled && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		}
		String charset = "UTF-8";
		String type = conn.getContentType();
		if (type != null && type.toLowerCase().contains("charset=")) {
			charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
		}
		return out.toString(charset);
	}

	private File readFile(HttpURLConnection conn, File target, long current) throws IOException {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		long length = conn.getContentLengthLong();
		final long total = length < 0 ? -1 : length + current;
		long lastUpdate = 0;
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target, current > 0)) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				if (cancelled) {
					return target;
				}
				out.write(buffer, 0, len);
				current += len;
				long now = SystemClock.uptimeMillis();
				if (now - lastUpdate >= LOADING_RATE) {
					lastUpdate = now;
					loading(total, current);
				}
			}
		}
		loading(total, current);
		if (autoRename) {
			String name = fileName(conn.getHeaderField("Content-Disposition"));
			if (name != null) {
				File renamed = new File(target.getParentFile(), name);
				while (renamed.exists()) {
					renamed = new File(target.getParentFile(), System.currentTimeMillis() + name);
				}
				if (target.renameTo(renamed)) {
					return renamed;
				}
			}
		}
		return target;
	}

	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		for (String part : disposition.split(";")) {
			part = part.trim();
			if (part.startsWith("filename=")) {
				String name = part.substring(9).replace("\"", "").trim();
				return name.isEmpty() ? null : name;
			}
		}
		return null;
	}

	private void loading(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}

	private void fail(final HttpException error) {
		if (cancelled) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(error, error.getMessage());
			}
		});
	}

	private void post(final Runnable r) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					r.run();
				}
			}
		});
	}
}
