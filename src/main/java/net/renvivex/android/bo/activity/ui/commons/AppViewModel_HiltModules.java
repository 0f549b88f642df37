/*
 * Registers AppViewModel through two Dagger modules. One binds the instance into a map of
 * ViewModel keyed by the fully qualified class name string, and the other adds that same string to
 * a set of keys.
 */
package net.renvivex.android.bo.activity.ui.commons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppViewModel_HiltModules {
  private AppViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // The map key here and the string KeyModule returns are identical and must stay so, since both
    // name the same view model.
    @Binds
    @IntoMap
    @StringKey("net.renvivex.android.bo.activity.ui.commons.AppViewModel")
    public abstract ViewModel binds(AppViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "net.renvivex.android.bo.activity.ui.commons.AppViewModel";
    }
  }
}
