/*
 * Supplies a medium-weight sans-serif typeface, built from the platform family name in normal
 * style.
 */
package com.dralano.vehicleinfo.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Utils {

    /**
     * Android's sans-serif-medium family is Roboto Medium.
     */
    public static Typeface setRobotMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
