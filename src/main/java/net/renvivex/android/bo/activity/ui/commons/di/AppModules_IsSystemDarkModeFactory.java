/*
 * Reports whether dark mode is on by passing a Context from the Provider to
 * AppModules.isSystemDarkMode. Callers use get, or the static helper when they already hold the
 * module and a Context.
 */
package net.renvivex.android.bo.activity.ui.commons.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModules_IsSystemDarkModeFactory implements Factory<Boolean> {
  private final AppModules module;

  private final Provider<Context> contextProvider;

  public AppModules_IsSystemDarkModeFactory(AppModules module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // The module's boolean is autoboxed to fit Factory<Boolean> and is worked out again on each
    // call.
    return isSystemDarkMode(module, contextProvider.get());
  }

  public static AppModules_IsSystemDarkModeFactory create(AppModules module,
      Provider<Context> contextProvider) {
    return new AppModules_IsSystemDarkModeFactory(module, contextProvider);
  }

  public static boolean isSystemDarkMode(AppModules instance, Context context) {
    return instance.isSystemDarkMode(context);
  }
}
