package org.lanvanor.streamcatcher.ui.interfaces;

import android.os.Bundle;

import com.lanvanor.audioeverywheresdk.business.model.CustomButton;

/**
 * What the fragments and helpers ask of the activity that hosts them: which screen to show.
 */
public interface MainActivityInterface {

    /**
     * Shows again the screen shown last, or the scanning screen when none was shown yet.
     */
    void startLastOpenedFragment(Bundle arguments);

    void startChannelList();

    /**
     * The flags are boxed, so callers may pass null and implementations must allow for it.
     */
    void startScanningFragment(String venueCode, Boolean connectAutomatically, Boolean fromHistory);

    void startBarcodeScanner();

    void startContentDetail(CustomButton button);

    /**
     * Per the tests, back from the scanner goes to the channel list while a venue is open, else to
     * scanning.
     */
    void loadPreviousFragment();
}
