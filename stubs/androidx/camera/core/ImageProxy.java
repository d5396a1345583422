/* Stand-in for CameraX's ImageProxy (CameraX is not served): an upright frame of the stand-in camera. */
package androidx.camera.core;

import android.graphics.Bitmap;

public final class ImageProxy {

    public interface ImageInfo {
        int getRotationDegrees();
    }

    private final Bitmap mBitmap;

    ImageProxy(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ImageInfo getImageInfo() {
        return () -> 0;
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }

    public Bitmap toBitmap() {
        return mBitmap;
    }

    /**
     * Empty here; CameraX releases the frame.
     */
    public void close() {
    }
}
