/*
 * Declares one method for injecting dependencies into an AaWearableListenerService instance.
 */
package net.renvivex.android.bo.activity.ui.landingpage;

public interface AaWearableListenerService_GeneratedInjector {
  void injectAaWearableListenerService(AaWearableListenerService aaWearableListenerService);
}
