/*
 * Turns stored image bytes into a Bitmap; pass a non-null array, since its length is read, and
 * expect null for bytes BitmapFactory cannot decode.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapClass {

    /**
     * Decodes a stored image.
     */
    public static Bitmap toBitmap(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
