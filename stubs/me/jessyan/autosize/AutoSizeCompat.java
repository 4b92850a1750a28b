// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served here): rescales a
// Resources' DisplayMetrics so that the design size in dp fills the screen's width (or height):
// density = screen px / design dp, with the user's font scale kept for sp.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * The library applies a global design size read from manifest meta-data here. No global size
     * is configured for this app (its screens pass their own size), so the metrics are left as they are.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenPx = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (screenPx <= 0) {
            return;
        }
        float fontScale = resources.getConfiguration().fontScale > 0 ? resources.getConfiguration().fontScale : 1f;
        float density = screenPx / sizeInDp;
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        metrics.scaledDensity = density * fontScale;
    }
}
