/*
 * Fills a BarcodeScannerFragment's injected fields from two providers. The skin manager is set
 * through MainFragment's injector, where that field is declared, and the connection facade is set
 * directly. Each injection asks each provider for a value anew.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.ui.helpers.SkinManager;

public final class BarcodeScannerFragment_MembersInjector implements MembersInjector<BarcodeScannerFragment> {
  /**
   * Supplies the skin manager that is injected into the fields MainFragment declares.
   */
  private final Provider<SkinManager> mSkinManagerProvider;

  private final Provider<ExxtractorConnectionFacade> mConnectionFacadeProvider;

  public BarcodeScannerFragment_MembersInjector(Provider<SkinManager> mSkinManagerProvider,
      Provider<ExxtractorConnectionFacade> mConnectionFacadeProvider) {
    this.mSkinManagerProvider = mSkinManagerProvider;
    this.mConnectionFacadeProvider = mConnectionFacadeProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BarcodeScannerFragment> create(
      Provider<SkinManager> mSkinManagerProvider,
      Provider<ExxtractorConnectionFacade> mConnectionFacadeProvider) {
    return new BarcodeScannerFragment_MembersInjector(mSkinManagerProvider, mConnectionFacadeProvider);
  }

  @Override
  public void injectMembers(BarcodeScannerFragment instance) {
    // The skin manager is set first, then the connection facade.
    MainFragment_MembersInjector.injectMSkinManager(instance, mSkinManagerProvider.get());
    injectMConnectionFacade(instance, mConnectionFacadeProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is package-visible in the same
   * package.
   */
  public static void injectMConnectionFacade(BarcodeScannerFragment instance,
      ExxtractorConnectionFacade mConnectionFacade) {
    instance.mConnectionFacade = mConnectionFacade;
  }
}
