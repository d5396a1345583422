package org.lanvanor.streamcatcher.ui.helpers.barcodescanner;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

/** Looks for something in camera frames; after stop() it reports nothing more. */
public interface VisionImageProcessor {

    /**
     * The processor must close the image, as BarcodeScannerProcessor does, or no further frames
     * come.
     */
    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;

    void stop();
}
