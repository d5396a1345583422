/*
 * Stand-in for the venue SDK's venue model: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk.business.model;

public class VenueDetail {

    private String mName;
    private String mLogoUrl;

    public String getmName() {
        return mName;
    }

    public void setmName(String name) {
        mName = name;
    }

    public String getmLogoUrl() {
        return mLogoUrl;
    }

    public void setmLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }
}
