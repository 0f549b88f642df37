/*
 * Creates AppViewModel objects from three injected dependencies. Each get call resolves the
 * SharedPreferences, EventBus and Application providers, in that order, and hands the values to
 * the view model constructor.
 */
package net.renvivex.android.bo.activity.ui.commons;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.renvivex.android.bo.activity.ui.commons.utils.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppViewModel_Factory implements Factory<AppViewModel> {
  // Providers are held rather than values, so each dependency is resolved only when a view model
  // is requested, not when the factory is built.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Application> applicationProvider;

  public AppViewModel_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EventBus> eventBusProvider, Provider<Application> applicationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppViewModel get() {
    return newInstance(sharedPreferencesProvider.get(), eventBusProvider.get(), applicationProvider.get());
  }

  public static AppViewModel_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EventBus> eventBusProvider, Provider<Application> applicationProvider) {
    return new AppViewModel_Factory(sharedPreferencesProvider, eventBusProvider, applicationProvider);
  }

  // Static entry that bypasses the providers. Callers who pass values directly must use the
  // constructor's order: preferences, event bus, application.
  public static AppViewModel newInstance(SharedPreferences sharedPreferences, EventBus eventBus,
      Application application) {
    return new AppViewModel(sharedPreferences, eventBus, application);
  }
}
