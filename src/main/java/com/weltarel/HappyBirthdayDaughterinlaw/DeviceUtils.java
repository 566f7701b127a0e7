/*
 * Offers one static check on ActivityManager, true only while an automated monkey drives the UI.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.app.ActivityManager;

public final class DeviceUtils {
	private DeviceUtils() {
	}

	/** Setting the wallpaper is left out while a monkey drives the device. */
	public static boolean isWallpaperRestricted() {
		return ActivityManager.isUserAMonkey();
	}
}
