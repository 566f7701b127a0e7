/*
 * Builds the launcher activity from the package's launch intent and lets pending main-thread work
 * run. It then draws the whole window into a bitmap and saves it as a PNG.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, and writes what the launcher's screen shows to
 * target/start.png. Outside the default test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Activity screen = Screens.start(launch);
		// Runs work posted to the main thread, such as image results, before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		final View root = screen.getWindow().getDecorView();
		// The bitmap is sized from the laid-out decor view; a zero width or height makes
		// createBitmap throw.
		final Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory; a missing target folder throws
		// FileNotFoundException.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
