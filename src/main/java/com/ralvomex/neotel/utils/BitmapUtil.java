/*
 * Decodes an image file into a full-size Bitmap, with no scaling or sampling.
 */
package com.ralvomex.neotel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * @brief: The picture stored at path, or null when it is missing or cannot be decoded
     */
    public static Bitmap getLocalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
