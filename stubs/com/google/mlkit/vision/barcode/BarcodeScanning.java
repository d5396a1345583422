/* Stand-in for ML Kit's BarcodeScanning (its decoder is native, can't run here). */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
