/* Stand-in for CameraX's CameraSelector (CameraX is not served): the stand-in camera has one lens. */
package androidx.camera.core;

public final class CameraSelector {

    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public static final class Builder {

        /**
         * Ignores lensFacing, unlike CameraX.
         */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
