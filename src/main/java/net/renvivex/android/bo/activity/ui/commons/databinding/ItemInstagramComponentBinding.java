/*
 * Connects the item_instagram_component layout to code. Its root is an InstagramWidgetComponent,
 * and the instagramComponent field is that same root. The private constructor leaves inflate and
 * bind as the only ways to get a binding.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.InstagramWidgetComponent;

public final class ItemInstagramComponentBinding implements ViewBinding {
  @NonNull
  private final InstagramWidgetComponent rootView;

  @NonNull
  public final InstagramWidgetComponent instagramComponent;

  private ItemInstagramComponentBinding(@NonNull InstagramWidgetComponent rootView,
      @NonNull InstagramWidgetComponent instagramComponent) {
    this.rootView = rootView;
    this.instagramComponent = instagramComponent;
  }

  @Override
  @NonNull
  public InstagramWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstagramComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, which leaves the root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstagramComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent, when given, still shapes the layout params; attachToParent
    // true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_instagram_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstagramComponentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the component, cast directly; any other type
    // throws ClassCastException.
    InstagramWidgetComponent instagramComponent = (InstagramWidgetComponent) rootView;

    return new ItemInstagramComponentBinding((InstagramWidgetComponent) rootView,
        instagramComponent);
  }
}
