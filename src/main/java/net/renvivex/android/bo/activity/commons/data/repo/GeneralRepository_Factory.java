/*
 * Builds GeneralRepository instances for Dagger. It holds one provider per constructor argument,
 * and each get call pulls a Context and an AaNewsService from them and passes both to the
 * repository constructor. Each call therefore makes a new repository unless the caller keeps one.
 */
package net.renvivex.android.bo.activity.commons.data.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GeneralRepository_Factory implements Factory<GeneralRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AaNewsService> apiProvider;

  public GeneralRepository_Factory(Provider<Context> contextProvider,
      Provider<AaNewsService> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  // Both providers are resolved only when get runs, so the scope of each argument is set by
  // whatever supplied the providers.
  @Override
  public GeneralRepository get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static GeneralRepository_Factory create(Provider<Context> contextProvider,
      Provider<AaNewsService> apiProvider) {
    return new GeneralRepository_Factory(contextProvider, apiProvider);
  }

  public static GeneralRepository newInstance(Context context, AaNewsService api) {
    return new GeneralRepository(context, api);
  }
}
