/* Stand-in for CameraX's Preview (CameraX is not served): the stand-in camera shows nothing. */
package androidx.camera.core;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
    }

    /**
     * Ignored here, unlike CameraX.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
