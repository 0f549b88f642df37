/*
 * Connects the item_google_maps layout to code. The layout holds a single
 * GoogleMapsWidgetComponent as its root, exposed both by getRoot and by the googleMapsComponent
 * field. Construction goes only through inflate or bind.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.GoogleMapsWidgetComponent;

public final class ItemGoogleMapsBinding implements ViewBinding {
  @NonNull
  private final GoogleMapsWidgetComponent rootView;

  @NonNull
  public final GoogleMapsWidgetComponent googleMapsComponent;

  private ItemGoogleMapsBinding(@NonNull GoogleMapsWidgetComponent rootView,
      @NonNull GoogleMapsWidgetComponent googleMapsComponent) {
    this.rootView = rootView;
    this.googleMapsComponent = googleMapsComponent;
  }

  @Override
  @NonNull
  public GoogleMapsWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoogleMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoogleMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and a non-null parent only lends layout params.
    // Attachment happens through addView when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_google_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoogleMapsBinding bind(@NonNull View rootView) {
    // Explicit null check, since the NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself, which fails with ClassCastException for any other view type.
    GoogleMapsWidgetComponent googleMapsComponent = (GoogleMapsWidgetComponent) rootView;

    return new ItemGoogleMapsBinding((GoogleMapsWidgetComponent) rootView, googleMapsComponent);
  }
}
