/*
 * Converts a size in density-independent pixels to whole pixels from the display metrics of the
 * given resources, dropping any fraction.
 */
package com.free.uangdatang.mtab;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    public static int dpToPx(Resources res, float dp){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
        return (int)px;
    }
}
