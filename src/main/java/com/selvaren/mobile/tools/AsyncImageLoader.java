/*
 * Loads bitmaps by URL off the main thread. It checks, in order, a static in-memory map shared by
 * all instances, then an optional file in a cache directory named by the URL's MD5, then the
 * network. A hit in the memory map answers at once on the caller's thread. Every other path runs
 * on a shared pool of three threads and posts its result to the main looper, even when the result
 * is null.
 */
package com.selvaren.mobile.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images in the background, with a memory cache shared by all loaders and an optional file
 * cache; the callback runs on the main thread, with null when the download fails.
 */
public class AsyncImageLoader {
	/**
	 * Static, so every loader sees the same entries. All access goes through synchronized blocks
	 * on this map. Nothing in this class removes entries, so the map grows with each distinct URL
	 * kept in memory.
	 */
	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	/**
	 * Three threads serve all loaders. They are daemon threads, so pending downloads do not keep
	 * the JVM from exiting.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Bound to the main looper, so callbacks from the pool reach the UI thread whichever thread
	 * made the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cache2File = false;
	private String cachedDir;

	public AsyncImageLoader(Context context) {
		this.cachedDir = context.getCacheDir().getAbsolutePath();
	}

	public void setCache2File(boolean flag) {
		cache2File = flag;
	}

	public void setCachedDir(String dir) {
		cachedDir = dir;
	}

	public void downloadImage(final String url, final boolean cache2Memory, final ImageCallback callback) {
		if (cache2Memory) {
			Bitmap bitmap;
			synchronized (memoryCache) {
				bitmap = memoryCache.get(url);
			}
			// A memory hit calls the callback synchronously, before downloadImage returns, and on
			// the caller's thread rather than a posted one.
			if (bitmap != null) {
				callback.onImageLoaded(bitmap, url);
				return;
			}
		}
		// Copied at call time, so changing setCache2File later does not affect downloads already
		// queued.
		final boolean toFile = cache2File;
		// The file name is the 32-char hex MD5 of the URL, so any URL maps to a valid name. Equal
		// URLs share one file.
		final File file = new File(cachedDir, MD5Util.MD5(url));
		pool.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					if (toFile && file.exists()) {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					}
					// Reached when file caching is off, no file exists, or the file did not
					// decode. In each of these cases the image is fetched again.
					if (bitmap == null) {
						byte[] data = download(url);
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						// The bytes are written only after they decoded, so data that is not an
						// image is never cached to a file.
						if (bitmap != null && toFile) {
							FileOutputStream out = new FileOutputStream(file);
							out.write(data);
							out.close();
						}
					}
				} catch (Exception e) {
					// a failed download is answered with null
				}
				// A null result is not stored in memory, so a failed URL is fetched again on the
				// next call.
				if (bitmap != null && cache2Memory) {
					synchronized (memoryCache) {
						memoryCache.put(url, bitmap);
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					public void run() {
						callback.onImageLoaded(result, url);
					}
				});
			}
		});
	}

	private static byte[] download(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both connecting and each read give up after 15 seconds. The exception ends in the catch
		// above, and the callback gets null.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			conn.disconnect();
		}
	}

	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}
}
