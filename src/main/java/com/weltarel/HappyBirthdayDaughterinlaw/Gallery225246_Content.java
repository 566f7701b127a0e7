/*
 * Same detail screen as Gallery130252_Content, pointed at the Gallery225246 folder, file list,
 * title and gallery.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

/** Shows the photo of Gallery225246 at the position given by the extra "index_position". */
public class Gallery225246_Content extends Gallery130252_Content {
	public Gallery225246_Content() {
		super("Gallery225246/gallery_2/", R.array.Gallery225246_photo_files, R.string.Gallery225246_activity_title,
				Gallery225246.class);
	}
}
