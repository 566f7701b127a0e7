/*
 * Test helpers that reach screens the way a user does. They build and fully start HomeActivity,
 * tap a list row, and then start whatever it launched with that same intent. thumbnails waits for
 * the images to load, and shown and asset give the two bitmaps that the tests compare.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.Robolectric;

/** Opens the app's screens the way a user reaches them, from the home screen. */
final class Screens {
	/** The asset folder of each gallery, in the order of the home list. */
	static final String[] FOLDERS = {"Gallery130252/gallery_1/", "Gallery225246/gallery_2/"};

	private Screens() {
	}

	/** Taps the gallery at the position in the home list and returns the gallery that opens. */
	static Activity openGallery(int position) throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home.getListView()).performItemClick(position);
		final Intent intent = shadowOf(home).getNextStartedActivity();
		// Robolectric keeps one shared queue of started activities, so the home screen's start is
		// cleared before tests read the queue through the gallery.
		shadowOf(home).clearNextStartedActivities();
		return start(intent);
	}

	static Activity start(Intent intent) throws ClassNotFoundException {
		final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The activity is built with the intent, so its getIntent() extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	/** Waits until the gallery's thumbnails are loaded and returns its grid. */
	static RecyclerView thumbnails(Activity gallery) throws InterruptedException {
		final RecyclerView grid = gallery.findViewById(R.id.recycler);
		// Runs up to 100 rounds with 20 ms sleeps, about two seconds in all. Idling the main
		// looper runs the image results posted to it.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// An empty grid never counts as loaded.
			boolean loaded = grid.getChildCount() > 0;
			for (int c = 0; c < grid.getChildCount(); c++) {
				loaded &= ((ImageView) grid.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable() != null;
			}
			if (loaded) {
				break;
			}
			Thread.sleep(20);
		}
		// The grid is returned even if loading timed out; the callers' assertions catch that case.
		return grid;
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static Bitmap asset(Activity activity, String path) throws IOException {
		try (InputStream in = activity.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
