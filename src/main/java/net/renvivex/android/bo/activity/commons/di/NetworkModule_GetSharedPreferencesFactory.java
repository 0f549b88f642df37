/*
 * Supplies SharedPreferences to Dagger. On each get call it takes a Context from the provider and
 * passes it to NetworkModule.getSharedPreferences, and it rejects a null result from that module
 * method.
 */
package net.renvivex.android.bo.activity.commons.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_GetSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_GetSharedPreferencesFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return getSharedPreferences(module, contextProvider.get());
  }

  public static NetworkModule_GetSharedPreferencesFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_GetSharedPreferencesFactory(module, contextProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
  // consumers of this binding never receive null.
  public static SharedPreferences getSharedPreferences(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getSharedPreferences(context));
  }
}
