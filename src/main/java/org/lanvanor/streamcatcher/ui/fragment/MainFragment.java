package org.lanvanor.streamcatcher.ui.fragment;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.ui.helpers.SkinManager;
import org.lanvanor.streamcatcher.ui.interfaces.MainActivityInterface;

/**
 * Base of the screens shown in MainActivity: each sets up the action bar its own way and hands
 * navigation on to the activity.
 */
public abstract class MainFragment extends Fragment {

    /**
     * Filled when a subclass injects itself. Null until then.
     */
    @Inject
    SkinManager mSkinManager;

    public abstract void reconfigureActionBar();

    public void startChannelList() {
        getMainActivity().startChannelList();
    }

    public void startScanningFragment() {
        // Opens the scanning screen with no venue code and both flags false.
        startScanningFragment(null, Boolean.FALSE, Boolean.FALSE);
    }

    public void startScanningFragment(String venueCode, Boolean connectAutomatically, Boolean fromHistory) {
        getMainActivity().startScanningFragment(venueCode, connectAutomatically, fromHistory);
    }

    public void loadPreviousFragment() {
        getMainActivity().loadPreviousFragment();
    }

    private MainActivityInterface getMainActivity() {
        // Only valid while attached to an activity that implements MainActivityInterface.
        // Otherwise the cast or the later call fails.
        return (MainActivityInterface) getActivity();
    }
}
