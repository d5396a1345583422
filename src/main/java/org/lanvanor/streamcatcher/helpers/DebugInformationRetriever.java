/*
 * Builds one debug-information string by filling the R.string.debugInformation format with build,
 * device, network and connection details. The fields are injected by the application component in
 * the constructor. Most private helpers pass straight through to NetworkingHelper; the rest read
 * android.os.Build. The argument order in getDebugInformationForContext must match the
 * placeholders in that format string.
 */
package org.lanvanor.streamcatcher.helpers;

import android.content.Context;
import android.os.Build;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.BuildConfig;
import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.logic.networking.NetworkingHelper;
import org.lanvanor.streamcatcher.ui.AudioEverywhereApplication;
import org.lanvanor.streamcatcher.ui.helpers.SkinManager;

public class DebugInformationRetriever {

    @Inject
    ExxtractorConnectionFacade mConnectionFacade;
    @Inject
    NetworkingHelper mCurrentNetworkingHelper;

    public DebugInformationRetriever() {
        // Injection runs at construction, so both fields are set before any method can use them.
        AudioEverywhereApplication.getComponent().inject(this);
    }

    public String getDebugInformationForContext(Context context, SkinManager exxtractorSkin) {
        // The identifier slot holds the welcome ad's unique identifier only when profile, assets
        // and welcome ad are all non-null; otherwise it holds the device name. The last slot shows
        // the yes or no string depending on isScanOverEthernet.
        return String.format(context.getString(R.string.debugInformation), BuildConfig.VERSION_NAME, Build.VERSION.SDK_INT, getDeviceArchitecture(), (mConnectionFacade.getProfile() != null && mConnectionFacade.getProfile().getmAssets() != null &&
                mConnectionFacade.getProfile().getmAssets().getmWelcomeAd() != null) ? mConnectionFacade.getProfile().getmAssets().getmWelcomeAd().getmExxtractorUniqueIdentifier() : getDeviceName(),
                getDeviceWirelessIpAddress(), retrieveWirelessSsid(context),
                getCurrentActiveNetwork(context), mConnectionFacade.getCurrentExxtractorVersion(context),
                exxtractorSkin.getExxtractorIdentifier(), Build.MANUFACTURER, Build.FINGERPRINT, getDeviceEthernetIpAddress(), mConnectionFacade.isScanOverEthernet() ? context.getString(R.string.warning_cancel_download_yes) : context.getString(R.string.warning_cancel_download_no));
    }

    private String getCurrentActiveNetwork(Context context) {
        return mCurrentNetworkingHelper.retrieveCurrentActiveNetwork(context);
    }

    private String retrieveWirelessSsid(Context context) {
        return mCurrentNetworkingHelper.retrieveWirelessSsid(context);
    }

    private String getDeviceEthernetIpAddress() {
        return mCurrentNetworkingHelper.retrieveIPAddressFromEthernet();
    }

    private String getDeviceWirelessIpAddress() {
        return mCurrentNetworkingHelper.retrieveIpAddressFromNetworkInterface();
    }

    private String getDeviceArchitecture() {
        final StringBuilder cpuBuilder = new StringBuilder(128);
        // On API 21 and above every supported ABI is listed with " - " after each, e.g. arm64-v8a
        // and armeabi-v7a give "arm64-v8a - armeabi-v7a - ". Older devices give the two legacy ABI
        // fields joined by " - ".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String abi : Build.SUPPORTED_ABIS) {
                cpuBuilder.append(abi).append(" - ");
            }
        } else {
            cpuBuilder.append(Build.CPU_ABI).append(" - ").append(Build.CPU_ABI2);
        }
        return cpuBuilder.toString();
    }

    private String getDeviceName() {
        // The manufacturer and model are joined by a single space.
        return new StringBuilder(128).append(Build.MANUFACTURER).append(" ").append(Build.MODEL).toString();
    }
}
