/*
 * Provides static checks on the external storage state and a dialog that sends the user to the
 * storage settings. Both checks read Environment.getExternalStorageState() on every call, so they
 * never disagree with the current state. They cannot both be true, and both are false when the
 * storage is absent or unmounted.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

/** Answers, from the state of the shared storage, how a photo can be handed on as wallpaper. */
public final class PermissionHelper {
	private PermissionHelper() {
	}

	/** The "Set as" chooser is handed a copy of the photo in the shared storage, so it must be mounted. */
	public static boolean supportsChooser() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Writing to the shared storage stays denied while it is mounted read-only. */
	public static boolean isPermanentlyDenied() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}

	/** Explains that storage access is needed and offers the storage settings. */
	public static void showSettingsDialog(final Activity activity) {
		// The negative button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(activity)
				.setMessage(R.string.file_save_permission_request)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
