package org.lanvanor.streamcatcher.ui;

import android.app.Application;

/**
 * The application: builds the injection component once, before any activity starts.
 */
public class AudioEverywhereApplication extends Application {

    private static ApplicationComponent sComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getComponent returns null until the application's onCreate has run.
        sComponent = DaggerApplicationComponent.factory().create(this);
    }

    public static ApplicationComponent getComponent() {
        return sComponent;
    }
}
