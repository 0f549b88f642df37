/*
 * Connects the item_youtube layout to code. The root view is a YoutubeWidgetComponent, which
 * getRoot returns and youtubeComponent holds. A private constructor limits creation to inflate and
 * bind.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.YoutubeWidgetComponent;

public final class ItemYoutubeBinding implements ViewBinding {
  @NonNull
  private final YoutubeWidgetComponent rootView;

  @NonNull
  public final YoutubeWidgetComponent youtubeComponent;

  private ItemYoutubeBinding(@NonNull YoutubeWidgetComponent rootView,
      @NonNull YoutubeWidgetComponent youtubeComponent) {
    this.rootView = rootView;
    this.youtubeComponent = youtubeComponent;
  }

  @Override
  @NonNull
  public YoutubeWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation, so parent can supply layout params without the
    // view being attached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYoutubeBinding bind(@NonNull View rootView) {
    // Guards against null explicitly, since NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself, so a view of another type throws ClassCastException.
    YoutubeWidgetComponent youtubeComponent = (YoutubeWidgetComponent) rootView;

    return new ItemYoutubeBinding((YoutubeWidgetComponent) rootView, youtubeComponent);
  }
}
