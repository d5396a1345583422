/*
 * Shows a dialog asking the user to rate the app, and opens the store page for the app's own
 * package when they agree. initializeRateRequests checks demo mode and two SharedPreferences
 * values (a show flag and the last recorded version code), then posts a runnable to the main
 * looper to fire one hour later. If that runnable finds no context or the app in the background,
 * it sets a pending flag, and onResume or setCurrentContext later turns that flag into the dialog.
 * setConnection must be called before initializeRateRequests, because the preference check reads
 * mConnectionFacade.
 */
package org.lanvanor.streamcatcher.helpers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import org.lanvanor.streamcatcher.BuildConfig;
import org.lanvanor.streamcatcher.R;

/**
 * The purpose of this class is to automatically initialize app rate. After 1 hour since the app has turned on, the dialog should be
 * prompted to the user and let the user rate the app. To reset the rating cycle, once the user enters another version, a new cycle
 * should be initialized and thus another box asking either to rate or to dismiss the request should be shown again.
 */
public class AutomaticAppRate {

    private static final String LOG_TAG = "AutomaticAppRate";
    public static final String APP_RATE_PREFERENCES = "AppRatePreferences";
    public static final String SHOW_APP_RATE = "showAppRate";
    public static final String LATEST_VERSION_CODE = "latestVersionCode";
    public static final String MARKET_DETAILS_ID = "market://details?id=";
    /**
     * Used for the dialog, package manager and preferences; setCurrentContext can replace it.
     */
    private Context mCurentContext;
    private Handler mMainThreadHandler;
    private Runnable mShowAppRateDialog;
    /**
     * Pending flag: a dialog was due while it could not be shown, so the next resume or context
     * change shows it.
     */
    private boolean mShowDialogForRating;
    /**
     * True while the dialog is on screen; stops a background fire from queuing a second dialog.
     */
    private boolean mIsDialogShown;
    private boolean mInBackground;
    private ExxtractorConnectionFacade mConnectionFacade;
    /**
     * Read once from a boolean resource; when false, nothing is scheduled or shown.
     */
    private boolean mShouldShowRateMessage;

    public AutomaticAppRate(Context currentContext) {
        mCurentContext = currentContext;
        retrieveHandlerForMainThread();
        mShowDialogForRating = false;
        mIsDialogShown = false;
        mShouldShowRateMessage = currentContext.getResources().getBoolean(R.bool.shouldShowAppRate);
    }

    /**
     * Returns this for chaining. A dialog that came due while no context was set is shown right
     * away with the new one.
     */
    public AutomaticAppRate setCurrentContext(Context currentContext) {
        mCurentContext = currentContext;
        if (mShowDialogForRating) {
            showDialogWithRateRequest();
        }
        return this;
    }

    public void setConnection(ExxtractorConnectionFacade connectionFacade) {
        mConnectionFacade = connectionFacade;
    }

    public void onResume() {
        mInBackground = false;
        if (mShowDialogForRating) {
            showDialogWithRateRequest();
        }
    }

    public void onPause() {
        mInBackground = true;
    }

    private void retrieveHandlerForMainThread() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        } else {
            mMainThreadHandler.removeCallbacks(mShowAppRateDialog);
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * @param dontShowRate This value should be true if we don't want to show app rate to users
     */
    public void initializeRateRequests(boolean dontShowRate) {
        // Returning here leaves no post on the handler. Note that checkIfBoxMustAppear also writes
        // preferences when it returns true.
        if (dontShowRate || !checkIfBoxMustAppear()) {
            return;
        }

        Log.i(LOG_TAG, "Initializing rate request on application");

        // The runnable is created once and reused, so removeCallbacks can find and cancel the same
        // instance later.
        if (mShowAppRateDialog == null) {
            mShowAppRateDialog = new Runnable() {
                @Override
                public void run() {
                    showDialogWithRateRequest();
                }
            };
        }
        scheduleNextAppRateEvent();
    }

    private void showDialogWithRateRequest() {
        if (!mShouldShowRateMessage) {
            return;
        }
        // Showing an AlertDialog needs a context, and here it waits until the app is in the
        // foreground.
        if (mCurentContext == null || mInBackground) {
            Log.i(LOG_TAG, "No context was associated or the app is in background. Showing dialog when context is associated");
            // Sets the pending flag only when no dialog is open, so an open dialog is not queued
            // again.
            mShowDialogForRating = !mIsDialogShown;
            return;
        }

        mShowDialogForRating = false;
        final Intent rateCurrentAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUriString()));

        // resolveActivity is null when no installed app handles the market: URI. Instead of a
        // dialog whose rate button would do nothing, it tries again in an hour.
        if (rateCurrentAppIntent.resolveActivity(mCurentContext.getPackageManager()) == null) {
            scheduleNextAppRateEvent();
            return;
        }
        final Resources resources = mCurentContext.getResources();
        mIsDialogShown = true;
        new AlertDialog.Builder(mCurentContext)
                .setTitle(resources.getString(R.string.rateApp_dialogTitle))
                .setMessage(String.format(resources.getString(R.string.rateApp_dialogBody), mCurentContext.getApplicationInfo().loadLabel(mCurentContext.getPackageManager())))
                .setPositiveButton(R.string.rateApp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startRateProcessWithIntent(rateCurrentAppIntent);
                        setShowDialogOnPreferences(false);
                        mIsDialogShown = false;
                    }
                })
                .setNegativeButton(R.string.noThanks, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setShowDialogOnPreferences(false);
                        mIsDialogShown = false;
                    }
                })
                .setNeutralButton(R.string.remindMeLater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remind-me-later leaves the stored show flag true and posts the runnable
                        // again for one hour later.
                        scheduleNextAppRateEvent();
                        mIsDialogShown = false;
                    }
                })
                .show();
    }

    public void cancelCurrentRateRequest() {
        mMainThreadHandler.removeCallbacks(mShowAppRateDialog);
    }

    /**
     * Cancelling first keeps at most one post pending. The delay is TimeUnit.HOURS.toMillis(1) =
     * 3,600,000 ms.
     */
    private void scheduleNextAppRateEvent() {
        cancelCurrentRateRequest();
        if (!mShouldShowRateMessage) {
            return;
        }
        final long oneHourInMillis = TimeUnit.HOURS.toMillis(1);
        mMainThreadHandler.postDelayed(mShowAppRateDialog, oneHourInMillis);
    }

    private void startRateProcessWithIntent(Intent rateCurrentAppIntent) {
        try {
            mCurentContext.startActivity(rateCurrentAppIntent);
        } catch (ActivityNotFoundException anfEx) {
            Log.i(LOG_TAG, "Market not found, rate app is not possible");
        }

        setShowDialogOnPreferences(false);
        setLatestVersionCode(BuildConfig.VERSION_CODE);
    }

    private String getUriString() {
        return AutomaticAppRate.MARKET_DETAILS_ID + mCurentContext.getPackageName();
    }

    private void setShowDialogOnPreferences(boolean showDialog) {
        final SharedPreferences appRatePreferences = mCurentContext.getSharedPreferences(APP_RATE_PREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = appRatePreferences.edit();

        editor.putBoolean(SHOW_APP_RATE, showDialog);
        editor.apply();
        // Each write of the flag also stores the current version code, so the next check compares
        // against this build.
        setLatestVersionCode(BuildConfig.VERSION_CODE);
    }

    private boolean checkIfBoxMustAppear() {
        // Example: nothing stored yet gives 0, so a build with VERSION_CODE 5 counts as improved.
        // It writes show=true and version 5, then returns true. After rate or no-thanks the flag
        // is false, so this returns false until a build with code 6 or higher runs.
        final boolean improvedVersion = BuildConfig.VERSION_CODE > getLatestVersionCode();
        if (mConnectionFacade.isDemoModeEnabled()) {
            return false;
        }

        if (!improvedVersion && !getShowDialogOnPreferences()) {
            return false;
        }

        setShowDialogOnPreferences(true);
        setLatestVersionCode(BuildConfig.VERSION_CODE);
        return true;
    }

    private boolean getShowDialogOnPreferences() {
        final SharedPreferences appRatePreferences = mCurentContext.getSharedPreferences(APP_RATE_PREFERENCES, Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install is allowed to prompt.
        return appRatePreferences.getBoolean(SHOW_APP_RATE, true);
    }

    private void setLatestVersionCode(int latestVersionCode) {
        final SharedPreferences appRatePreferences = mCurentContext.getSharedPreferences(APP_RATE_PREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = appRatePreferences.edit();

        editor.putInt(LATEST_VERSION_CODE, latestVersionCode);
        editor.apply();
    }

    private int getLatestVersionCode() {
        final SharedPreferences appRatePreferences = mCurentContext.getSharedPreferences(APP_RATE_PREFERENCES, Context.MODE_PRIVATE);
        return appRatePreferences.getInt(LATEST_VERSION_CODE, 0);
    }
}
