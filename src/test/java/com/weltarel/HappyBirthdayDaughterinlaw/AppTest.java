/*
 * Robolectric tests that walk from the home list into each gallery. The first test checks the
 * title and that every thumbnail shows the bitmap decoded from its asset. The second checks that
 * the up arrow starts HomeActivity and finishes the gallery. The loop index g follows the home
 * list order, which Screens.FOLDERS and the arrays here share.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

	@Test
	public void homeOpensEachGalleryWhichShowsEveryThumbnailFromItsAssets() throws Exception {
		final int[] titles = {R.string.Gallery130252_activity_title, R.string.Gallery225246_activity_title};
		final int[] files = {R.array.Gallery130252_photo_index_files, R.array.Gallery225246_photo_index_files};
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			assertEquals(gallery.getString(titles[g]), gallery.getTitle().toString());
			final RecyclerView grid = Screens.thumbnails(gallery);
			final String[] names = gallery.getResources().getStringArray(files[g]);
			// Expects one child per file name, so every thumbnail must be laid out.
			assertEquals(names.length, grid.getChildCount());
			for (int i = 0; i < names.length; i++) {
				final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
				// With native graphics the bitmaps hold real pixels, so sameAs compares image
				// content.
				assertTrue(names[i], Screens.asset(gallery, Screens.FOLDERS[g] + names[i]).sameAs(Screens.shown(thumbnail)));
			}
		}
	}

	@Test
	public void upFromEitherGalleryReturnsHome() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			// clickMenuItem returns the activity's own answer, which is true only if the up
			// handler found the parent class.
			assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
			final Intent up = shadowOf(gallery).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
			assertTrue(gallery.isFinishing());
		}
	}
}
