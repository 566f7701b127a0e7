/*
 * Detail screen that decodes one photo from the assets into a full-screen ImageView. The protected
 * constructor fixes the asset folder, the resource array of file names, the title and the gallery
 * class used as the up target, so another gallery can reuse everything else. The photo is built in
 * the setContentView() hook during super.onCreate, and the title is set after that.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the gallery's photo at the position given by the extra "index_position". */
public class Gallery130252_Content extends AndromoActivity {

	/**
	 * Shared by all instances; it keeps no state.
	 */
	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();

	private final String folder;
	private final int photoFilesResId;
	private final int titleResId;
	private final Class<?> gallery;

	public Gallery130252_Content() {
		this("Gallery130252/gallery_1/", R.array.Gallery130252_photo_files, R.string.Gallery130252_activity_title,
				Gallery130252.class);
	}

	protected Gallery130252_Content(String folder, int photoFilesResId, int titleResId, Class<?> gallery) {
		this.folder = folder;
		this.photoFilesResId = photoFilesResId;
		this.titleResId = titleResId;
		this.gallery = gallery;
	}

	@Override
	protected void setContentView() {
		final ImageView photo = new ImageView(this);
		// With an array whose second entry is photo2.jpg, index 1 gives
		// Gallery130252/gallery_1/photo2.jpg. With no extra the index is 0, and an index past the
		// end of the array throws ArrayIndexOutOfBoundsException.
		final String path = folder + getResources().getStringArray(photoFilesResId)[getIntent().getIntExtra("index_position", 0)];
		try (InputStream in = getAssets().open(path)) {
			photo.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			// If the asset is missing, the error is only logged and the view is still set, left
			// empty.
			e.printStackTrace();
		}
		setContentView(photo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(titleResId);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(titleResId);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Detail";
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// This always holds one name, so the helper always finds a parent and the up arrow shows.
		return new String[] {gallery.getName()};
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}
}
