/*
 * Builds an AnalyticsTrackersImpl on demand. It asks the Provider for a Context and hands it to
 * the getGoogleAnalyticsTracker method of the AppModules instance.
 */
package net.renvivex.android.bo.activity.ui.commons.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.renvivex.android.bo.activity.ui.commons.analytics.AnalyticsTrackersImpl;

public final class AppModules_GetGoogleAnalyticsTrackerFactory implements Factory<AnalyticsTrackersImpl> {
  private final AppModules module;

  private final Provider<Context> contextProvider;

  public AppModules_GetGoogleAnalyticsTrackerFactory(AppModules module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTrackersImpl get() {
    // A Context is pulled from the provider on every get call, and the module method runs each
    // time, so this class caches nothing itself.
    return getGoogleAnalyticsTracker(module, contextProvider.get());
  }

  public static AppModules_GetGoogleAnalyticsTrackerFactory create(AppModules module,
      Provider<Context> contextProvider) {
    return new AppModules_GetGoogleAnalyticsTrackerFactory(module, contextProvider);
  }

  public static AnalyticsTrackersImpl getGoogleAnalyticsTracker(AppModules instance,
      Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null tracker never
    // reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.getGoogleAnalyticsTracker(context));
  }
}
