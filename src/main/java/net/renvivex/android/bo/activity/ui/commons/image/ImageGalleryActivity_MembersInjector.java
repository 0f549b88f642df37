/*
 * Fills the eventBus field of an ImageGalleryActivity with an EventBus taken from a Provider when
 * injectMembers is called.
 */
package net.renvivex.android.bo.activity.ui.commons.image;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.renvivex.android.bo.activity.ui.commons.utils.EventBus;

public final class ImageGalleryActivity_MembersInjector implements MembersInjector<ImageGalleryActivity> {
  private final Provider<EventBus> eventBusProvider;

  public ImageGalleryActivity_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ImageGalleryActivity> create(Provider<EventBus> eventBusProvider) {
    return new ImageGalleryActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(ImageGalleryActivity instance) {
    // Each call asks the provider again, so whether activities share one EventBus depends on how
    // that provider is scoped.
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(ImageGalleryActivity instance, EventBus eventBus) {
    // Assigns the field directly, so eventBus must not be private and must be reachable from this
    // package.
    instance.eventBus = eventBus;
  }
}
