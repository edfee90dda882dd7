/*
 * Converts dp to unrounded float pixels using densityDpi over the 160 dpi baseline, so 100 dp at
 * 480 dpi gives 300.0.
 */
package ui.density;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {

    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
