/*
 * Fills a gap of the host: Robolectric 4.18.1's wallpaper shadow refers to this class, which the
 * SDK 35 jar lacks. Empty; with it WallpaperManager.setStream records the bitmap in tests.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
