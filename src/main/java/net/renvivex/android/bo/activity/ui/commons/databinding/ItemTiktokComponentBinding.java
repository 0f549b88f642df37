/*
 * Connects the item_tiktok_component layout to code. The layout's root is a TikTokWidgetComponent,
 * which getRoot returns and tiktokComponent also holds. Only inflate and bind create instances.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.TikTokWidgetComponent;

public final class ItemTiktokComponentBinding implements ViewBinding {
  @NonNull
  private final TikTokWidgetComponent rootView;

  @NonNull
  public final TikTokWidgetComponent tiktokComponent;

  private ItemTiktokComponentBinding(@NonNull TikTokWidgetComponent rootView,
      @NonNull TikTokWidgetComponent tiktokComponent) {
    this.rootView = rootView;
    this.tiktokComponent = tiktokComponent;
  }

  @Override
  @NonNull
  public TikTokWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiktokComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiktokComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the layout params from parent
    // while letting the caller choose attachment; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_tiktok_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiktokComponentBinding bind(@NonNull View rootView) {
    // Rejects null up front because the NonNull annotation is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TikTokWidgetComponent, and a different view type throws
    // ClassCastException.
    TikTokWidgetComponent tiktokComponent = (TikTokWidgetComponent) rootView;

    return new ItemTiktokComponentBinding((TikTokWidgetComponent) rootView, tiktokComponent);
  }
}
