/*
 * Reads an activity's theme from the package manager.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeHelper {
	private ThemeHelper() {
	}

	/** Returns the theme resource of the activity, as the manifest gives it, or 0 if it has none. */
	public static int getThemeId(Activity activity) {
		try {
			// getThemeResource falls back to the application theme when the activity sets none.
			// The method also returns 0 if the component is unknown.
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
