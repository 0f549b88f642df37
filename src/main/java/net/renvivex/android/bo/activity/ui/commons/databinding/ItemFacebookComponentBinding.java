/*
 * Connects the item_facebook_component layout to code. The layout's root is itself a
 * FacebookWidgetComponent, so getRoot and the facebookComponent field return the same object.
 * Instances come only from the static inflate or bind methods.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.FacebookWidgetComponent;

public final class ItemFacebookComponentBinding implements ViewBinding {
  @NonNull
  private final FacebookWidgetComponent rootView;

  @NonNull
  public final FacebookWidgetComponent facebookComponent;

  private ItemFacebookComponentBinding(@NonNull FacebookWidgetComponent rootView,
      @NonNull FacebookWidgetComponent facebookComponent) {
    this.rootView = rootView;
    this.facebookComponent = facebookComponent;
  }

  @Override
  @NonNull
  public FacebookWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacebookComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so a non-null parent still supplies
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_facebook_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookComponentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so binding a view of any other type throws ClassCastException
    // instead of finding a child.
    FacebookWidgetComponent facebookComponent = (FacebookWidgetComponent) rootView;

    return new ItemFacebookComponentBinding((FacebookWidgetComponent) rootView, facebookComponent);
  }
}
