/*
 * Connects the view_webview_component layout to code. The layout's root is a plain WebView,
 * exposed through both getRoot and the webview field. Bindings come only from inflate or bind.
 */
package net.renvivex.android.bo.activity.ui.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.renvivex.android.bo.activity.ui.commons.R;

public final class ViewWebviewComponentBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webview;

  private ViewWebviewComponentBinding(@NonNull WebView rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebviewComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the WebView is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebviewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a non-null parent supplies layout params; attachToParent true then
    // adds the view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_webview_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebviewComponentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root to WebView, and any other root type throws ClassCastException.
    WebView webview = (WebView) rootView;

    return new ViewWebviewComponentBinding((WebView) rootView, webview);
  }
}
