/*
 * Stand-in, on the test classpath only: an empty class under the name of the SDK 36 class that
 * Robolectric 4.18.1's WallpaperManager shadow names and android-all 15 lacks. Without it the first
 * WallpaperManager call ends in NoClassDefFoundError.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
