/*
 * Process-wide image loader: getInstance creates one instance from the application context.
 * loadDrawable answers from an LRU cache, or else queues a decode on a single background thread.
 * The decoded drawable is cached and then posted to the main thread, where it is set only if the
 * view's tag still equals the path, so the caller must tag the view with the path first.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the assets off the main thread and keeps them in a cache. A loaded image is
 * set on the request's view only while the view's tag still names its path.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final AssetManager assets;
	private final Resources resources;
	/**
	 * Holds at most 64 drawables, counted by entry rather than by bytes.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
	/**
	 * A single worker, so loads run one at a time in the order they were requested.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context) {
		assets = context.getAssets();
		resources = context.getResources();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to an activity.
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/** Returns the cached drawable of the path, or null after starting to load it for the request. */
	public BitmapDrawable loadDrawable(final String path, final ImageLoadRequest request) {
		final BitmapDrawable cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		// Two calls for an uncached path made before the first load finishes queue two decodes of
		// that path.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = assets.open(path)) {
					final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
					cache.put(path, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(request.imageView.getTag())) {
								request.imageView.setImageDrawable(drawable);
								// Clearing the tag makes any later result posted for this view be
								// ignored until the view is tagged again.
								request.imageView.setTag(null);
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
