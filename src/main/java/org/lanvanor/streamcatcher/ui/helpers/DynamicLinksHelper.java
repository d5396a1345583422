/*
 * Opens the app's last fragment when a dynamic link arrives, through the MainActivityInterface
 * given at construction. The context is stored but not read by the code shown.
 */
package org.lanvanor.streamcatcher.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.lanvanor.streamcatcher.ui.interfaces.MainActivityInterface;

public class DynamicLinksHelper {

    private Context context;
    private MainActivityInterface mainActivityInterface;

    public DynamicLinksHelper(Context context, MainActivityInterface mainActivityInterface) {
        this.context = context;
        this.mainActivityInterface = mainActivityInterface;
    }

    /**
     * Reopens the last opened fragment; the intent itself is not inspected.
     */
    public void handleDynamicLinks(Intent data, boolean isFirstCallToThisMethod, Activity callingActivity) {
        // None of the arguments is read, so every call has the same effect.
        mainActivityInterface.startLastOpenedFragment(null);
    }
}
