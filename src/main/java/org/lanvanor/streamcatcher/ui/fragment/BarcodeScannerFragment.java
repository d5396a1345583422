/*
 * Runs a camera QR scanner. CameraX shows a preview and feeds frames to a barcode processor, which
 * reports decoded text back through sendScannedCode. The camera provider arrives asynchronously
 * from a view model, so binding can start from three places: when the provider arrives or
 * permission is granted (each only if camera permission is held), and on every resume (whenever
 * the provider is present). A scan is accepted only if it is a hierarchical URI whose link
 * parameter holds a nested URI with a non-empty param. Then an optional leid is saved, navigation
 * moves on, any active stream is stopped and decoding halts. Any other non-empty scan raises at
 * most one invalid-code alert at a time.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.lanvanor.audioeverywheresdk.AudioEverywhereException;
import com.lanvanor.audioeverywheresdk.AudioEverywhereResponseHandler;
import com.lanvanor.audioeverywheresdk.business.model.CustomButton;
import com.google.mlkit.common.MlKitException;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.ui.AudioEverywhereApplication;
import org.lanvanor.streamcatcher.ui.helpers.barcodescanner.BarcodeScannerProcessor;
import org.lanvanor.streamcatcher.ui.helpers.barcodescanner.CameraXViewModel;
import org.lanvanor.streamcatcher.ui.helpers.barcodescanner.ExchangeScannedData;
import org.lanvanor.streamcatcher.ui.helpers.barcodescanner.GraphicOverlay;
import org.lanvanor.streamcatcher.ui.helpers.barcodescanner.VisionImageProcessor;

/**
 * Scans QR codes with the camera using ML Kit and CameraX.
 */
public class BarcodeScannerFragment extends MainFragment implements
        ActivityCompat.OnRequestPermissionsResultCallback, ExchangeScannedData {
  private static final String TAG = "BarcodeScannerActivity";
  /**
   * Request code for the camera permission prompt; onRequestPermissionsResult ignores it and
   * rechecks the permission itself.
   */
  private static final int PERMISSION_CAMERA_REQUEST = 1;
  /**
   * Bundle key for lensFacing, written in onSaveInstanceState and read back in onCreateView.
   */
  private static final String STATE_LENS_FACING = "lens_facing";
  private static final String STATE_SELECTED_MODEL = "selected_model";

    private Preview previewUseCase;
    private ImageAnalysis analysisUseCase;
    private VisionImageProcessor imageProcessor;
    /**
     * Set true on every analysis bind so that the first frame afterwards sizes the overlay once;
     * the analyzer clears it after that frame.
     */
    private boolean needUpdateGraphicOverlayImageSourceInfo;
    /**
     * Back camera unless restored from saved state; the front camera makes the overlay draw
     * mirrored.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Built once in onCreateView from lensFacing, so changing lensFacing later has no effect until
     * the view is recreated.
     */
    private CameraSelector cameraSelector;
    private GraphicOverlay mGraphicOverlay;
    /**
     * Null until the view model delivers it; both bind methods return early while it is null.
     */
    private ProcessCameraProvider cameraProvider;
    private PreviewView mPreviewView;
    private View mView;
    /**
     * Non-null while the invalid-code alert is showing; sendScannedCode checks it so repeated bad
     * scans do not stack dialogs.
     */
    private AlertDialog alertDialog;

    /**
     * Queried by the back button and used to stop an active stream after a valid scan.
     */
    @Inject
    ExxtractorConnectionFacade mConnectionFacade;
    private CustomButton mCurrentButton;
    View mActionBarView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.barcode_scanner_fragment, container, false);
        super.onCreate(savedInstanceState);

        // Injection must come before reconfigureActionBar below, which reads the injected skin
        // manager.
        AudioEverywhereApplication.getComponent().inject(this);

        Log.d(TAG, "onCreate");

        // Restores the lens chosen before recreation, defaulting to the back camera.
        if (savedInstanceState != null) {
            lensFacing = savedInstanceState.getInt(STATE_LENS_FACING, CameraSelector.LENS_FACING_BACK);
        }
        cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

        mPreviewView = mView.findViewById(R.id.preview_view);
        mGraphicOverlay = mView.findViewById(R.id.graphic_overlay);
        // LiveData hands the provider to this observer once the fragment is started. The observer
        // stores it and binds only if camera permission is already held; otherwise binding waits
        // for the permission result or a later resume.
        new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()))
                .get(CameraXViewModel.class)
                .getProcessCameraProvider()
                .observe(this, provider -> {
                    cameraProvider = provider;
                    if (isCameraPermissionGranted()) {
                        bindAllCameraUseCases();
                    }
                });

        // Prompts for the camera when it is missing; until it is granted, the observer above skips
        // binding.
        if (!isCameraPermissionGranted()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.CAMERA}, PERMISSION_CAMERA_REQUEST);
        }

        reconfigureActionBar();

        return mView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LENS_FACING, lensFacing);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume replaces both use cases and creates a fresh processor, which
        // undoes the stop() done in onPause.
        bindAllCameraUseCases();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops decoding while paused; the analysis use case stays bound until the next resume
        // rebinds it.
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
        // The use cases are bound to the activity's lifecycle, not this fragment's, so they are
        // released explicitly here.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }


    @Override
    public void reconfigureActionBar() {
        // The cast requires the host activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if(null != actionBar) {

            // Set up custom action bar view
            mActionBarView = View.inflate(getActivity(), R.layout.titleview_content_detail, null);

            // Set background color from skinManager
            mActionBarView.setBackgroundColor(mSkinManager.getPrimaryColor());

            TextView title = mActionBarView.findViewById(R.id.action_bar_content_title);
            title.setText(getString(R.string.qr_scan_title));

            ImageButton detailBackButton = mActionBarView.findViewById(R.id.detailBackButton);
            detailBackButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The back target depends on the live connection: the channel list
                            // when connected, otherwise the scanning screen.
                            if(mConnectionFacade.isConnected()){
                                startChannelList();
                            }else{
                                startScanningFragment();
                            }
                        }
                    });

            actionBar.setCustomView(mActionBarView);
        }
    }

    private boolean isCameraPermissionGranted() {
    if (ContextCompat.checkSelfPermission(getContext(), permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
        return true;
    }
    return false;
  }


  private void bindAllCameraUseCases() {
    // Preview and analysis are bound separately, so a failed processor creation still leaves the
    // preview running.
    bindPreviewUseCase();
    bindAnalysisUseCase();
  }

  private void bindPreviewUseCase() {
    if (cameraProvider == null) {
      return;
    }
    // Unbinding the previous preview first keeps repeated resumes from leaving stale use cases
    // attached.
    if (previewUseCase != null) {
      cameraProvider.unbind(previewUseCase);
    }

    previewUseCase = new Preview.Builder().build();
    previewUseCase.setSurfaceProvider(mPreviewView.getSurfaceProvider());
    // Binds to the activity as lifecycle owner with the selector fixed in onCreateView.
    cameraProvider.bindToLifecycle(getActivity(), cameraSelector, previewUseCase);
  }

  private void bindAnalysisUseCase() {
    if (cameraProvider == null) {
      return;
    }
    if (analysisUseCase != null) {
      cameraProvider.unbind(analysisUseCase);
    }
    // The old processor is stopped before it is replaced so that it no longer reports results.
    if (imageProcessor != null) {
      imageProcessor.stop();
    }
    try {
      Log.i(TAG, "Using Barcode Detector Processor");
      // Passing this fragment as the ExchangeScannedData callback routes decoded values into
      // sendScannedCode.
      imageProcessor = new BarcodeScannerProcessor(this.getContext(), this);
    } catch (Exception e) {
      Log.e(TAG, "Can not create image processor.", e);
      Toast.makeText(
          getContext().getApplicationContext(),
              "Can not create image processor: " + e.getLocalizedMessage(),
          Toast.LENGTH_LONG)
          .show();
      // On failure only a toast is shown; no analysis use case is bound, so nothing is scanned
      // until the next bind.
      return;
    }

    analysisUseCase = new ImageAnalysis.Builder().build();

    needUpdateGraphicOverlayImageSourceInfo = true;
    analysisUseCase.setAnalyzer(
        ContextCompat.getMainExecutor(getActivity()),
        imageProxy -> {
          if (needUpdateGraphicOverlayImageSourceInfo) {
            boolean isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT;
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            // At 0 or 180 degrees the frame keeps its shape; at 90 or 270 the sides swap, so a
            // 640x480 frame at 90 degrees is given to the overlay as 480x640.
            if (rotationDegrees == 0 || rotationDegrees == 180) {
              mGraphicOverlay.setImageSourceInfo(
                  imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped);
            } else {
              mGraphicOverlay.setImageSourceInfo(
                  imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped);
            }
            needUpdateGraphicOverlayImageSourceInfo = false;
          }
          try {
            imageProcessor.processImageProxy(imageProxy, mGraphicOverlay);
          } catch (MlKitException e) {
            // A failed frame is only reported; later frames are still processed.
            Log.e(TAG, "Failed to process image. Error: " + e.getLocalizedMessage());
            Toast.makeText(getContext().getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT)
                .show();
          }
        });

    cameraProvider.bindToLifecycle(getActivity(), cameraSelector, analysisUseCase);
  }


  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    Log.i(TAG, "Permission granted!");
    // Rechecks the real permission state rather than reading grantResults, so binding follows
    // whatever was granted.
    if (isCameraPermissionGranted()) {
      bindAllCameraUseCases();
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void sendScannedCode(final String code) {
      // The handling is posted to the main thread, where the dialog, preferences and navigation
      // calls are made.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {

              // A null or empty value is dropped silently: no navigation and no alert.
              if (code != null && !code.isEmpty()) {

                  Uri data = Uri.parse(code);

                  boolean isValidLink = false;

                  // Opaque URIs such as "mailto:x" have no query to read and end as invalid.
                  if (data.isHierarchical()) {

                      //Try to read the link within the code and take the url of the encoded parameter.
                      String linkParameter = data.getQueryParameter("link");

                      if (linkParameter != null && !linkParameter.isEmpty()) {

                          String parsedLink = linkParameter.replace("%3D", "=");

                          Uri linkUrl = Uri.parse(parsedLink);

                          String leid = linkUrl.getQueryParameter("leid");
                          String parameterCode = linkUrl.getQueryParameter("param");

                            // Only a non-empty param makes the scan valid; leid is optional.
                            if (parameterCode != null && !parameterCode.isEmpty()) {

                                isValidLink = true;

                                if (leid != null && !leid.equals("")) {

                                    // commit() writes synchronously, so the stored ResourceId is
                                    // in place before navigation starts below.
                                    SharedPreferences prefs = getActivity().getSharedPreferences("AppPreferences", Activity.MODE_PRIVATE);
                                    SharedPreferences.Editor prefEditor = prefs.edit();
                                    prefEditor.putString("ResourceId", leid);
                                    prefEditor.commit();
                                }

                                // Navigates with the scanned param, passing false for both flags.
                                startScanningFragment(parameterCode, Boolean.FALSE, Boolean.FALSE);

                                // Stop if connection is active
                                if (mConnectionFacade.isConnected()) {
                                    // The result of stopping is only logged; navigation has
                                    // already been requested whatever the outcome.
                                    mConnectionFacade.stopStream(new AudioEverywhereResponseHandler() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            Log.i("Stream - ", "Streaming stopped for scan QR code");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i("Stream - ", "Streaming stopped for scan QR code");
                                        }

                                        @Override
                                        public void onFailure(AudioEverywhereException e) {
                                            Log.i("Stream - ", "Couldn't stop for scan QR code");
                                        }
                                    });
                                }

                                // Halts decoding so that no further codes are handled on this
                                // screen until a resume rebinds analysis.
                                imageProcessor.stop();

                            }

                        }

                    }

                    // The alert appears only when no earlier one is still open.
                    if (!isValidLink && alertDialog == null) {
                        wrongLinkCode();
                    }
                }
        }
        });
    }

    /**
     * Shows the invalid-code alert and keeps a reference so duplicates are suppressed until it is
     * closed.
     */
    public void wrongLinkCode() {

        // Closing by back or outside touch clears alertDialog too, so later bad codes show it again.
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(R.string.wrongQRCodeAlert)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //set back alert dialog to null again to allow further scanned code popups
                        alertDialog = null;
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        alertDialog = null;
                    }
                })
                .show();

    }

}
