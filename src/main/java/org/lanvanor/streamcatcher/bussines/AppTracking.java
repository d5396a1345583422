package org.lanvanor.streamcatcher.bussines;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Usage tracking of the app. No tracking service is set up in this build, so it records nothing.
 */
@Singleton
public class AppTracking {

    /**
     * The injectable constructor lets Dagger make the single instance without a module.
     */
    @Inject
    public AppTracking() {
    }
}
