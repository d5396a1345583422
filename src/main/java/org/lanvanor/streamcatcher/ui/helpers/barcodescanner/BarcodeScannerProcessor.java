/*
 * Turns each frame into a bitmap that ML Kit scans, passing the frame's rotation so codes are read
 * upright. Results arrive in a success listener, which forwards every raw value unless stop() has
 * run.
 */
package org.lanvanor.streamcatcher.ui.helpers.barcodescanner;

import android.content.Context;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

/** Sends the raw value of each barcode in a frame to the receiver, on the main thread. */
public class BarcodeScannerProcessor implements VisionImageProcessor {

    private final BarcodeScanner mBarcodeScanner = BarcodeScanning.getClient();
    private final ExchangeScannedData mExchangeScannedData;
    /**
     * Set by stop() and checked for each barcode, so codes found after stopping go nowhere, even
     * those from a scan started before it.
     */
    private boolean mStopped;

    public BarcodeScannerProcessor(Context context, ExchangeScannedData exchangeScannedData) {
        mExchangeScannedData = exchangeScannedData;
    }

    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
        mBarcodeScanner.process(InputImage.fromBitmap(image.toBitmap(), image.getImageInfo().getRotationDegrees()))
                .addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes) {
                        if (!mStopped) {
                            mExchangeScannedData.sendScannedCode(barcode.getRawValue());
                        }
                    }
                });
        // Closes the frame as soon as the scan is queued, so CameraX can deliver the next one.
        image.close();
    }

    @Override
    public void stop() {
        mStopped = true;
    }
}
