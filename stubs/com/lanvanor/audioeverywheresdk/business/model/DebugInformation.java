/*
 * Stand-in for the venue SDK's beacon debug model: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk.business.model;

public class DebugInformation {

    private String mStrength;
    private boolean mOverrideEngaged;
    private int mExitTimeout;

    public String getmStrength() {
        return mStrength;
    }

    public boolean ismOverrideEngaged() {
        return mOverrideEngaged;
    }

    public int getmExitTimeout() {
        return mExitTimeout;
    }
}
