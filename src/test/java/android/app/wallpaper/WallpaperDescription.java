/*
 * Stand-in for a part of the host, not of the app: Robolectric 4.18.1's wallpaper shadow refers to
 * this Android 16 class, which android-all 15 lacks, so WallpaperManager.getInstance would throw
 * NoClassDefFoundError without it. It is empty on purpose.
 */
package android.app.wallpaper;

/**
 * Only the implicit public no-argument constructor exists, so any other member a caller names
 * would be missing.
 */
public class WallpaperDescription {
}
