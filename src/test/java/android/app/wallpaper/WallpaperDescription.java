package android.app.wallpaper;

// Robolectric's WallpaperManager shadow names this SDK 36 class; android-all 35 lacks it.
public class WallpaperDescription {
}
