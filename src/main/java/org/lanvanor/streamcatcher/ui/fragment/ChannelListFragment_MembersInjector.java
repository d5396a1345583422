/*
 * Fills a ChannelListFragment's three injected fields: connection facade, tracking and skin
 * manager. injectMembers asks each provider for a fresh value and hands it to a static setter that
 * assigns the matching field directly. The setters can also be called on their own with ready
 * values. Direct assignment relies on the fields being package-visible in this same package.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.lanvanor.streamcatcher.bussines.AppTracking;
import org.lanvanor.streamcatcher.helpers.ExxtractorConnectionFacade;
import org.lanvanor.streamcatcher.ui.helpers.SkinManager;

public final class ChannelListFragment_MembersInjector implements MembersInjector<ChannelListFragment> {
  private final Provider<ExxtractorConnectionFacade> mConnectionFacadeProvider;

  /**
   * Source of the tracking object placed in the fragment's mAppTracking field.
   */
  private final Provider<AppTracking> mAppTrackingProvider;

  private final Provider<SkinManager> mSkinManagerProvider;

  public ChannelListFragment_MembersInjector(
      Provider<ExxtractorConnectionFacade> mConnectionFacadeProvider,
      Provider<AppTracking> mAppTrackingProvider, Provider<SkinManager> mSkinManagerProvider) {
    this.mConnectionFacadeProvider = mConnectionFacadeProvider;
    this.mAppTrackingProvider = mAppTrackingProvider;
    this.mSkinManagerProvider = mSkinManagerProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<ChannelListFragment> create(
      Provider<ExxtractorConnectionFacade> mConnectionFacadeProvider,
      Provider<AppTracking> mAppTrackingProvider, Provider<SkinManager> mSkinManagerProvider) {
    return new ChannelListFragment_MembersInjector(mConnectionFacadeProvider, mAppTrackingProvider, mSkinManagerProvider);
  }

  /**
   * Fields are filled in a fixed order: connection facade, then tracking, then skin manager.
   */
  @Override
  public void injectMembers(ChannelListFragment instance) {
    injectMConnectionFacade(instance, mConnectionFacadeProvider.get());
    injectMAppTracking(instance, mAppTrackingProvider.get());
    injectMSkinManager(instance, mSkinManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a provider that yields null leaves the field
   * null.
   */
  public static void injectMConnectionFacade(ChannelListFragment instance,
      ExxtractorConnectionFacade mConnectionFacade) {
    instance.mConnectionFacade = mConnectionFacade;
  }

  public static void injectMAppTracking(ChannelListFragment instance, AppTracking mAppTracking) {
    instance.mAppTracking = mAppTracking;
  }

  /**
   * Sets the skin manager on ChannelListFragment itself, not through MainFragment's injector.
   */
  public static void injectMSkinManager(ChannelListFragment instance, SkinManager mSkinManager) {
    instance.mSkinManager = mSkinManager;
  }
}
