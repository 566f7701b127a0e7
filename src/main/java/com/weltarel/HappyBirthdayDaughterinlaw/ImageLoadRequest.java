/*
 * Pairs the waiting view with its asset path; the package-private fields are read by ImageLoader.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.widget.ImageView;

/** The view that waits for an image, and the asset path of that image. */
public final class ImageLoadRequest {
	final ImageView imageView;
	final String path;

	public ImageLoadRequest(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}
}
