/* Stand-in for CameraX's UseCase (CameraX is not served): what binds to the stand-in camera. */
package androidx.camera.core;

public abstract class UseCase {
}
