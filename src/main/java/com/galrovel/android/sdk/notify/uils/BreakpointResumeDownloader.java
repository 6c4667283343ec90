package com.galrovel.android.sdk.notify.uils;

import android.content.Context;

import com.galrovel.android.sdk.utils.io.GalrovelDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file, going on from where a partial file of the same name stopped. */
public class BreakpointResumeDownloader {

	public static final int DONE = 0;
	private static final int FAILED = 1;
	public static final int RESUMED = 3;
	private static final int TIMEOUT = 15 * 1000;

	public interface DownloadProgressUpdater {
		void downloadProgressUpdate(int progress);
	}

	/** 0 downloaded whole, 3 a partial file completed (or already whole), 1 failed (a partial file stays). */
	public static int doBreakpointResumeDownload(Context context, String url, String fileDir, String fileName, DownloadProgressUpdater updater) {
		File file = new File(fileDir, fileName);
		long done = file.length();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (done > 0 && code == 416) {
				return RESUMED;
			}
			boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
			if (code != HttpURLConnection.HTTP_OK && !resumed) {
				return FAILED;
			}
			if (!resumed) {
				done = 0;
			}
			long total = done + conn.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, resumed);
			try {
				byte[] buf = new byte[1024];
				int len;
				int last = -1;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					done += len;
					int progress = (int) (done * 100 / total);
					if (updater != null && progress != last) {
						updater.downloadProgressUpdate(progress);
						last = progress;
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return resumed ? RESUMED : DONE;
		} catch (IOException e) {
			GalrovelDebug.printStackTrace(e);
			return FAILED;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
