/* Stand-in for ML Kit's BarcodeScanner (its decoder is native, can't run here): ZXing decodes. */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.List;

/**
 * Decodes synchronously with ZXing and returns an already completed task holding at most one code,
 * or an empty list when none is found, unlike ML Kit's asynchronous scan that can report several
 * codes.
 */
public final class BarcodeScanner {

    /** The code in the picture, if one is found. */
    public Task<List<Barcode>> process(InputImage image) {
        final Bitmap bitmap = image.getBitmap();
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return Tasks.forResult(Collections.singletonList(new Barcode(new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText())));
        } catch (NotFoundException e) {
            return Tasks.forResult(Collections.<Barcode>emptyList());
        }
    }
}
