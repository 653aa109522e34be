/*
 * Converts dp to pixels by density: 10 dp at 480 dpi is 10 × 480 / 160 = 30 px.
 */
package com.lorberex.android.core.ui;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
