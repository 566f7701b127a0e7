/*
 * Checks, for both galleries, that tapping the second thumbnail starts that gallery's detail
 * screen, and that the screen shows photo2.jpg under the gallery's title.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

	@Test
	public void tappingTheSecondThumbnailShowsTheSecondPhotoOnItsOwnScreen() throws Exception {
		final Class<?>[] screens = {Gallery130252_Content.class, Gallery225246_Content.class};
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			// Child 1 is the second thumbnail, so the intent it starts must lead to photo2.jpg.
			Screens.thumbnails(gallery).getChildAt(1).performClick();
			final Intent intent = shadowOf(gallery).getNextStartedActivity();
			assertEquals(screens[g].getName(), intent.getComponent().getClassName());

			final Activity detail = Screens.start(intent);
			assertEquals(gallery.getTitle(), detail.getTitle());
			// The content frame holds the ImageView as its only child, because the detail screen
			// sets that view as its whole content.
			final Bitmap shown = Screens.shown((ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
			assertTrue(Screens.asset(detail, Screens.FOLDERS[g] + "photo2.jpg").sameAs(shown));
			// Ruling out photo1.jpg catches a position that fell back to the default 0.
			assertFalse(Screens.asset(detail, Screens.FOLDERS[g] + "photo1.jpg").sameAs(shown));
		}
	}
}
