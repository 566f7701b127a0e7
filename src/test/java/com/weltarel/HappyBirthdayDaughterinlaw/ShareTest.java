/*
 * Tests the long-press menu of a gallery thumbnail: its title, its two items, and that share
 * starts a chooser around ACTION_SEND. The send intent's stream is a FileAssetProvider content URI
 * for the photo. That URI is read back through the content resolver, checking the provider's type
 * guess and its bytes against the asset. A context item the gallery does not handle must start
 * nothing.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** Long-presses the thumbnail at the position and returns the list of the context menu. */
	private static ListView longPress(Activity gallery, int position) throws Exception {
		Screens.thumbnails(gallery).getChildAt(position).performLongClick();
		// Takes the newest dialog, which must be a framework AlertDialog titled with
		// photo_context_menu_title.
		final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
		return menu.getListView();
	}

	@Test
	public void longPressShowsTheMenuAndShareHandsOnThePhotosBytes() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			// Position 2 is the third thumbnail, so the shared file is photo3.jpg.
			final ListView items = longPress(gallery, 2);
			assertEquals(2, items.getAdapter().getCount());
			assertEquals("wallpaper", items.getAdapter().getItem(0).toString());
			assertEquals("share", items.getAdapter().getItem(1).toString());

			// Item 1 is share; item 0, wallpaper, is covered by WallpaperTest.
			shadowOf(items).performItemClick(1);
			final Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("content://com.weltarel.HappyBirthdayDaughterinlaw.provider.FileAssetProvider/" + Screens.FOLDERS[g]
					+ "photo3.jpg", stream.toString());
			assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
			try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
					InputStream asset = gallery.getAssets().open(Screens.FOLDERS[g] + "photo3.jpg")) {
				// Compares raw bytes, so the provider must hand back the asset unchanged.
				assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
			}
		}
	}

	@Test
	public void anItemWithNoPositionIsLeftToTheSuperclass() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			// Id -1 and group 3 match no handled item, so the call must return false and start
			// nothing.
			final RoboMenuItem item = new RoboMenuItem(-1);
			item.setGroupId(3);
			assertFalse(gallery.onContextItemSelected(item));
			assertNull(shadowOf(gallery).getNextStartedActivity());
		}
	}
}
