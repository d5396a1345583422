/*
 * Hosts every screen in one fragment container and carries out the MainActivityInterface
 * navigation for the fragments through showFragment. The injected facade is shared with
 * AutomaticAppRate, which is driven by this activity's resume and pause. Dynamic links are handled
 * when the activity is created and again for each new intent. The QR scan button stays visible on
 * every screen except the barcode scanner.
 */
package org.lanvanor.streamcatcher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanvanor.audioeverywheresdk.business.model.CustomButton;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.AutomaticAppRate;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.ui.fragment.BarcodeScannerFragment;
import org.lanvanor.streamcatcher.ui.fragment.ChannelListFragment;
import org.lanvanor.streamcatcher.ui.fragment.ContentDetailFragment;
import org.lanvanor.streamcatcher.ui.fragment.ScanningFragment;
import org.lanvanor.streamcatcher.ui.helpers.DynamicLinksHelper;
import org.lanvanor.streamcatcher.ui.interfaces.MainActivityInterface;

/**
 * The app's one activity: shows a screen at a time under the action bar, with the QR scan button
 * below it.
 */
public class MainActivity extends AppCompatActivity implements MainActivityInterface {

    /**
     * Key under which the tapped CustomButton is passed, serialized, to ContentDetailFragment.
     */
    public static final String SPECIAL_CHANNEL_KEY = "specialChannelKey";

    @Inject
    ExxtractorConnectionFacade mConnectionFacade;

    private View mQrScanComponent;
    private DynamicLinksHelper mDynamicLinksHelper;
    private AutomaticAppRate mAutomaticAppRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come before mConnectionFacade is handed to AutomaticAppRate below.
        AudioEverywhereApplication.getComponent().inject(this);
        // The screens put their own title views into the action bar.
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        mQrScanComponent = findViewById(R.id.qrScanComponent);
        mQrScanComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBarcodeScanner();
            }
        });

        mDynamicLinksHelper = new DynamicLinksHelper(this, this);
        // The flag is true only on a fresh start; it is false after a recreation and in
        // onNewIntent.
        mDynamicLinksHelper.handleDynamicLinks(getIntent(), savedInstanceState == null, this);

        mAutomaticAppRate = new AutomaticAppRate(this);
        mAutomaticAppRate.setConnection(mConnectionFacade);
        mAutomaticAppRate.initializeRateRequests(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning this newer intent from now on.
        setIntent(intent);
        mDynamicLinksHelper.handleDynamicLinks(intent, false, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAutomaticAppRate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAutomaticAppRate.onPause();
    }

    /**
     * The fragments ask for permissions through this activity, so the results are handed to the
     * screen shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment now in the container gets the result; with no screen shown, it is
        // dropped.
        final Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (shown != null) {
            shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void startLastOpenedFragment(Bundle arguments) {
        // A screen restored by the fragment manager stays; else the scanning screen opens.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            // The scanning screen gets whatever arguments the caller passed, which may be null.
            showFragment(new ScanningFragment(), arguments, false);
        }
    }

    @Override
    public void startChannelList() {
        showFragment(new ChannelListFragment(), null, false);
    }

    @Override
    public void startScanningFragment(String venueCode, Boolean connectAutomatically, Boolean fromHistory) {
        final Bundle arguments = new Bundle();
        // Only the venue code is passed on to the scanning screen.
        arguments.putString(ScanningFragment.VENUE_CODE_KEY, venueCode);
        showFragment(new ScanningFragment(), arguments, false);
    }

    @Override
    public void startBarcodeScanner() {
        showFragment(new BarcodeScannerFragment(), null, false);
    }

    @Override
    public void startContentDetail(CustomButton button) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(SPECIAL_CHANNEL_KEY, button);
        // Only content detail goes on the back stack, so loadPreviousFragment can return from it;
        // every other screen replaces the current one with no way back.
        showFragment(new ContentDetailFragment(), arguments, true);
    }

    @Override
    public void loadPreviousFragment() {
        getSupportFragmentManager().popBackStack();
        // The scan button is shown again, since the screen returned to is not the scanner.
        mQrScanComponent.setVisibility(View.VISIBLE);
    }

    private void showFragment(Fragment fragment, Bundle arguments, boolean addToBackStack) {
        fragment.setArguments(arguments);
        // replace removes whichever screen was in the container before adding this one.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Each screen shows its own title: the plain one, or a view of its own in the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The scan button is hidden only while the barcode scanner is shown.
        mQrScanComponent.setVisibility(fragment instanceof BarcodeScannerFragment ? View.GONE : View.VISIBLE);
    }
}
