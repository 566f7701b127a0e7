/*
 * Callback given the adapter position of a tapped thumbnail.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

/** Receives taps on a gallery thumbnail. */
public interface PhotoClickListener {
	void openPhotoDetail(int position);
}
