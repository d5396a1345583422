/*
 * Starts fetching the process-wide camera provider when the view model is created, then publishes
 * it through LiveData once it is ready. Because the view model survives configuration changes, the
 * provider does too.
 */
package org.lanvanor.streamcatcher.ui.helpers.barcodescanner;

import android.app.Application;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Holds the camera provider, which arrives asynchronously, on the main thread. */
public class CameraXViewModel extends AndroidViewModel {

    private final MutableLiveData<ProcessCameraProvider> mCameraProvider = new MutableLiveData<>();

    public CameraXViewModel(Application application) {
        super(application);
        final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(application);
        // The listener runs on the main executor because setValue may only be called on the main
        // thread; getUnchecked rethrows a failed fetch as an unchecked exception.
        future.addListener(() -> mCameraProvider.setValue(Futures.getUnchecked(future)),
                ContextCompat.getMainExecutor(application));
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        return mCameraProvider;
    }
}
