/*
 * Stand-in for CameraX's ProcessCameraProvider (CameraX is not served; the camera is a device): one
 * per application, whose camera sees only what showPicture puts in front of it.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {

    private static ProcessCameraProvider sInstance;

    private final Context mApplication;
    private final List<UseCase> mBound = new ArrayList<>();

    private ProcessCameraProvider(Context application) {
        mApplication = application;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (sInstance == null || sInstance.mApplication != context.getApplicationContext()) {
            sInstance = new ProcessCameraProvider(context.getApplicationContext());
        }
        return Futures.immediateFuture(sInstance);
    }

    /** Not in CameraX: puts a picture in front of the camera; each bound analyzer gets it once. */
    public static void showPicture(Bitmap picture) {
        for (UseCase useCase : sInstance.mBound) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).analyze(picture);
            }
        }
    }

    /**
     * Ignores owner and selector; CameraX starts and stops the use case with the owner's
     * lifecycle.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase useCase) {
        mBound.add(useCase);
    }

    public void unbind(UseCase useCase) {
        mBound.remove(useCase);
    }

    public void unbindAll() {
        mBound.clear();
    }
}
