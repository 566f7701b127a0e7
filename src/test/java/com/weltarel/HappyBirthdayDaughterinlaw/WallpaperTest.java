/*
 * Tests the wallpaper item of the thumbnail menu against a fake MediaStore. With the storage
 * permission, the photo is copied into Pictures, registered and handed to a Set as chooser.
 * Without it, the permission is asked, directly or after a rationale, and only a grant goes on.
 * With no app for the chooser, the wallpaper is set straight from the photo and a toast follows
 * once. Each test covers both galleries in one environment, so files written for the first gallery
 * remain for the second.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private static void chooseWallpaper(Activity gallery, int position) {
		// The item id carries the thumbnail position, and group 1 picks the wallpaper action.
		// Position 1 is photo2.jpg, the file every check below compares with.
		final RoboMenuItem item = new RoboMenuItem(position);
		item.setGroupId(1);
		assertTrue(gallery.onContextItemSelected(item));
	}

	private static File saved(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Happy Birthday Daughter-in-law/" + name);
	}

	/**
	 * The MediaStore of a device with legacy storage, which the app targets: a row is inserted with
	 * its _data path. Robolectric's own MediaStore refuses such rows, as scoped storage does.
	 */
	public static final class LegacyMediaStore extends ContentProvider {
		final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// MatrixCursor.addRow needs one value per column, so this works only for a one-column
			// projection such as the id.
			final MatrixCursor rows = new MatrixCursor(projection);
			// The path is the first selection argument. A known path yields its row id (its index
			// plus one), and a duplicate path yields its first row.
			if (paths.contains(args[0])) {
				rows.addRow(new Object[] {paths.indexOf(args[0]) + 1});
			}
			return rows;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			// Ids are 1-based positions in paths, so row n maps back to paths.get(n - 1).
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so every test starts with an empty list.
	 */
	private final LegacyMediaStore mediaStore = new LegacyMediaStore();

	@Before
	public void useLegacyMediaStore() {
		// Replaces Robolectric's MediaStore provider for the content resolver used in these tests.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
	}

	/** Checks that the "Set as" chooser was started for the copy, and that the copy is the photo's. */
	private void assertSetAsStarted(Activity gallery, int g, String name) throws Exception {
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The attach data must be MediaStore's external images URI with the row id, and that row's
		// path must be the saved copy.
		final int row = Integer.parseInt(attach.getData().getLastPathSegment());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + row, attach.getData().toString());
		assertEquals(saved(name).getAbsolutePath(), mediaStore.paths.get(row - 1));
		assertEquals("image/*", attach.getType());
		try (InputStream asset = gallery.getAssets().open(Screens.FOLDERS[g] + "photo2.jpg")) {
			// The copy must match the asset byte for byte, not be a re-encoded bitmap.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved(name).toPath()));
		}
	}

	@Test
	public void withThePermissionTheCopyIsHandedToTheSetAsChooserUnderANewNameEachTry() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
			// A row left for the first name is found by its path; the next copy gets a row of its own.
			final String first = "wallpaper" + (g == 0 ? "" : "2") + ".jpg";
			mediaStore.paths.add(saved(first).getAbsolutePath());
			chooseWallpaper(gallery, 1);
			assertSetAsStarted(gallery, g, first);
			chooseWallpaper(gallery, 1);
			// Names take the first free suffix. For g 0 they are wallpaper.jpg then
			// wallpaper1.jpg; for g 1, with those files still on disk, wallpaper2.jpg then
			// wallpaper3.jpg.
			assertSetAsStarted(gallery, g, "wallpaper" + (g == 0 ? "1" : "3") + ".jpg");
			// Each gallery adds two paths, its seed and one insert, so the sizes are 2 and then 4.
			assertEquals(2 * g + 2, mediaStore.paths.size());
		}
	}

	@Test
	public void withoutThePermissionOnlyTheRationalesPositiveButtonAsksForIt() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity again = Screens.openGallery(g);
			// With a rationale due, the app must show its dialog before asking.
			shadowOf(again.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
			chooseWallpaper(again, 1);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(again).getNextStartedActivityForResult());

			chooseWallpaper(again, 1);
			final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(again.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
			rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertStoragePermissionAsked(again);
		}
	}

	private static void assertStoragePermissionAsked(Activity gallery) {
		// Robolectric records requestPermissions as an activity started for result, with the names
		// in EXTRA_REQUEST_PERMISSIONS_NAMES.
		final ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
		// Request code 2 is the code the grant test later feeds to onRequestPermissionsResult.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {STORAGE},
				request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		shadowOf(gallery).clearNextStartedActivities();
	}

	@Test
	public void withoutThePermissionItIsAskedAtOnceAndOnlyAGrantGoesOn() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			chooseWallpaper(gallery, 1);
			assertStoragePermissionAsked(gallery);
			// A denial and the empty arrays of an interrupted request must both start nothing.
			gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
			gallery.onRequestPermissionsResult(2, new String[0], new int[0]);
			assertNull(shadowOf(gallery).getNextStartedActivity());
			gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
			// For g 1 the name is wallpaper1.jpg, because the first gallery's wallpaper.jpg is
			// still on disk.
			assertSetAsStarted(gallery, g, "wallpaper" + (g == 0 ? "" : "1") + ".jpg");
		}
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetFromThePhotoAndTheToastShowsOnce() throws Exception {
		for (int g = 0; g < 2; g++) {
			final Activity gallery = Screens.openGallery(g);
			shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
			// Makes Robolectric throw ActivityNotFoundException for intents that no installed app
			// handles, so the chooser cannot start.
			shadowOf(gallery.getApplication()).checkActivities(true);
			chooseWallpaper(gallery, 1);
			// Native graphics let the decoded asset be compared pixel by pixel with the bitmap
			// held by the WallpaperManager shadow.
			assertTrue(Screens.asset(gallery, Screens.FOLDERS[g] + "photo2.jpg")
					.sameAs(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

			// Two broadcasts give only one more toast. The count runs across the loop: 1 after the
			// first gallery and 2 after the second.
			gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			// Broadcasts are delivered on the main looper, so they reach receivers only once the
			// looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(g + 1, ShadowToast.shownToastCount());
			assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		}
	}
}
