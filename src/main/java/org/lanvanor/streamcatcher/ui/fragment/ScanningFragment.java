package org.lanvanor.streamcatcher.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.DebugInformationRetriever;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.ui.AudioEverywhereApplication;

/**
 * The screen shown while no venue is open: the venue code it was given, if any, and the button
 * that opens the demo venue.
 */
public class ScanningFragment extends MainFragment {

    /**
     * Key read from this screen's arguments, which MainActivity fills in startScanningFragment.
     */
    public static final String VENUE_CODE_KEY = "venueCode";

    @Inject
    ExxtractorConnectionFacade mConnectionFacade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills mSkinManager from MainFragment too, so this must come before either field is used.
        AudioEverywhereApplication.getComponent().inject(this);
        final View rootView = inflater.inflate(R.layout.scanning_fragment, container, false);

        // The arguments may be null when the screen is opened without any.
        final String venueCode = getArguments() != null ? getArguments().getString(VENUE_CODE_KEY) : null;
        final TextView venueCodeLabel = rootView.findViewById(R.id.venueCodeLabel);
        // A null or empty code hides the label entirely instead of showing an empty format.
        if (venueCode != null && !venueCode.isEmpty()) {
            venueCodeLabel.setText(getString(R.string.venueCodeFormat, venueCode));
        } else {
            venueCodeLabel.setVisibility(View.GONE);
        }

        final Button demoButton = rootView.findViewById(R.id.demoVenueButton);
        mSkinManager.updateAppButtonBackground(demoButton);
        demoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo mode must be on before the channel list opens, or getChannels would return
                // an empty list.
                mConnectionFacade.setDemoModeEnabled(true);
                startChannelList();
            }
        });

        // A long press on the copyright shows the debug information.
        rootView.findViewById(R.id.copyrightView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.debugInformationTitle)
                        .setMessage(new DebugInformationRetriever().getDebugInformationForContext(getActivity(), mSkinManager))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        // Clears any custom view a previous screen left in the action bar and shows the app name.
        reconfigureActionBar();
        return rootView;
    }

    @Override
    public void reconfigureActionBar() {
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != actionBar) {
            actionBar.setCustomView(null);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }
    }
}
