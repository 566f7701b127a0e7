// Test support, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
// class, which the SDK 35 jar lacks, so without it WallpaperManager cannot load under the tests.
package android.app.wallpaper;

/**
 * Empty class with no fields or methods; only its name has to resolve.
 */
public final class WallpaperDescription {
}
