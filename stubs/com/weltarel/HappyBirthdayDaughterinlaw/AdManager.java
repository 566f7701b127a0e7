// Stand-in for the ad service: it shows no ad and leaves the ad area empty.
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
	private AdManager() {
	}

	public static void attachBanner(Activity activity, LinearLayout adLayout) {
	}
}
