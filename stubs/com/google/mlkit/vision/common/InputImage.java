/* Stand-in for ML Kit's InputImage (its decoder is native, can't run here): a picture. */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {

    private final Bitmap mBitmap;

    private InputImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** ZXing reads codes at any rotation. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Drops rotationDegrees; ML Kit keeps it.
        return new InputImage(bitmap);
    }

    /** Not in ML Kit: for the stand-in BarcodeScanner. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
