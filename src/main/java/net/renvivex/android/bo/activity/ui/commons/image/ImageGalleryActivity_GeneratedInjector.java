/*
 * Declares one method for injecting dependencies into an ImageGalleryActivity instance.
 */
package net.renvivex.android.bo.activity.ui.commons.image;

public interface ImageGalleryActivity_GeneratedInjector {
  void injectImageGalleryActivity(ImageGalleryActivity imageGalleryActivity);
}
