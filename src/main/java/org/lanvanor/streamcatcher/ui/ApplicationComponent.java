/*
 * Dagger component whose inject methods fill the @Inject fields of each listed class, inherited
 * ones included. Being @Singleton, it hands each of these classes the same
 * ExxtractorConnectionFacade and other singleton instances.
 */
package org.lanvanor.streamcatcher.ui;

import android.content.Context;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

import org.lanvanor.streamcatcher.helpers.DebugInformationRetriever;
import org.lanvanor.streamcatcher.ui.fragment.BarcodeScannerFragment;
import org.lanvanor.streamcatcher.ui.fragment.ChannelListFragment;
import org.lanvanor.streamcatcher.ui.fragment.ContentDetailFragment;
import org.lanvanor.streamcatcher.ui.fragment.ScanningFragment;
import org.lanvanor.streamcatcher.ui.helpers.AudioChannelListAdapter;

/**
 * Injects the application's singletons into each class that asks for them; the Context is the
 * application's own.
 */
@Singleton
@Component
public interface ApplicationComponent {

    void inject(MainActivity activity);

    void inject(ScanningFragment fragment);

    void inject(BarcodeScannerFragment fragment);

    void inject(ChannelListFragment fragment);

    void inject(ContentDetailFragment fragment);

    void inject(AudioChannelListAdapter adapter);

    void inject(DebugInformationRetriever retriever);

    @Component.Factory
    interface Factory {
        /**
         * The bound Context is what ExxtractorConnectionFacade's injected constructor receives.
         */
        ApplicationComponent create(@BindsInstance Context applicationContext);
    }
}
