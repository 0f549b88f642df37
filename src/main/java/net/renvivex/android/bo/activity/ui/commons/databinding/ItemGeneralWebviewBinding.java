/*
 * Connects the item_general_webview layout to code. Its root view is a GeneralWidgetComponent,
 * which is both getRoot's result and the generalWebviewComponent field. Objects are made only
 * through inflate or bind.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.GeneralWidgetComponent;

public final class ItemGeneralWebviewBinding implements ViewBinding {
  @NonNull
  private final GeneralWidgetComponent rootView;

  @NonNull
  public final GeneralWidgetComponent generalWebviewComponent;

  private ItemGeneralWebviewBinding(@NonNull GeneralWidgetComponent rootView,
      @NonNull GeneralWidgetComponent generalWebviewComponent) {
    this.rootView = rootView;
    this.generalWebviewComponent = generalWebviewComponent;
  }

  @Override
  @NonNull
  public GeneralWidgetComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneralWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent still provides layout params; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_general_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A plain cast: any root that is not a GeneralWidgetComponent throws ClassCastException.
    GeneralWidgetComponent generalWebviewComponent = (GeneralWidgetComponent) rootView;

    return new ItemGeneralWebviewBinding((GeneralWidgetComponent) rootView, generalWebviewComponent);
  }
}
