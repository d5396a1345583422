package org.lanvanor.streamcatcher.ui.helpers.barcodescanner;

/** Receives the text of each code scanned. */
public interface ExchangeScannedData {

    /**
     * Called once per barcode in each frame, so a code held before the camera arrives again and
     * again.
     */
    void sendScannedCode(String code);
}
