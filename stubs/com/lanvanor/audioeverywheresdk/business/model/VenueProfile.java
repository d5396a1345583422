/*
 * Stand-in for the venue SDK's profile, which the venue server sends: the SDK itself can't be had.
 */
package com.lanvanor.audioeverywheresdk.business.model;

public class VenueProfile {

    private Assets mAssets;

    public Assets getmAssets() {
        return mAssets;
    }

    public static class Assets {

        private WelcomeAd mWelcomeAd;

        public WelcomeAd getmWelcomeAd() {
            return mWelcomeAd;
        }
    }

    public static class WelcomeAd {

        private String mExxtractorUniqueIdentifier;

        public String getmExxtractorUniqueIdentifier() {
            return mExxtractorUniqueIdentifier;
        }
    }
}
