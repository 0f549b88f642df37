/*
 * Connects the item_twitter_component layout to code. Its root is a TwitterWidgetComponent, shared
 * by getRoot and the twitterComponent field. Instances are created only by the static inflate and
 * bind methods.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.TwitterWidgetComponent;

public final class ItemTwitterComponentBinding implements ViewBinding {
  @NonNull
  private final TwitterWidgetComponent rootView;

  @NonNull
  public final TwitterWidgetComponent twitterComponent;

  private ItemTwitterComponentBinding(@NonNull TwitterWidgetComponent rootView,
      @NonNull TwitterWidgetComponent twitterComponent) {
    this.rootView = rootView;
    this.twitterComponent = twitterComponent;
  }

  @Override
  @NonNull
  public TwitterWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwitterComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwitterComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true, which needs a
    // non-null parent; otherwise parent still provides layout params.
    View root = inflater.inflate(R.layout.item_twitter_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwitterComponentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the component, so this cast throws ClassCastException for any other view.
    TwitterWidgetComponent twitterComponent = (TwitterWidgetComponent) rootView;

    return new ItemTwitterComponentBinding((TwitterWidgetComponent) rootView, twitterComponent);
  }
}
