/*
 * Gives typed access to the views of the item_geo_tag layout and holds a bindable GeoTagTestItem.
 * The views are a card with an image, a title, a description, a divider, a date and a section
 * text. The static inflate and bind overloads pass the layout id to the data binding library,
 * which builds the concrete subclass. That subclass supplies the located views to the constructor
 * and implements setItem. Callers inflate or bind first, then call setItem, and can read the value
 * back through getItem.
 */
package net.renvivex.android.bo.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.model.GeoTagTestItem;

public abstract class ItemGeoTagBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImgGeoTag;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgGeoTag;

  @NonNull
  public final AppCompatTextView titleGeoTag;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtSection;

  /**
   * Null until setItem runs. The subclass writes it and getItem reads it.
   */
  @Bindable
  protected GeoTagTestItem mItem;

  /**
   * Arguments come in alphabetical field order, not layout order, and each one is stored as given.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected ItemGeoTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImgGeoTag, View divider, AppCompatImageView imgGeoTag,
      AppCompatTextView titleGeoTag, AppCompatTextView txtDate, AppCompatTextView txtDescription,
      AppCompatTextView txtSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImgGeoTag = cardImgGeoTag;
    this.divider = divider;
    this.imgGeoTag = imgGeoTag;
    this.titleGeoTag = titleGeoTag;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtSection = txtSection;
  }

  /**
   * ItemGeoTagBindingImpl implements this by storing the value in mItem.
   */
  public abstract void setItem(@Nullable GeoTagTestItem item);

  @Nullable
  public GeoTagTestItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGeoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide component from DataBindingUtil, which may be null. A non-null root with
    // attachToRoot false only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGeoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_geo_tag through DataBindingUtil and returns the
    // binding created for that layout.
    return ViewDataBinding.<ItemGeoTagBinding>inflateInternal(inflater, R.layout.item_geo_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGeoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGeoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no parent layout parameters are applied and the root stays detached
    // until the caller adds it.
    return ViewDataBinding.<ItemGeoTagBinding>inflateInternal(inflater, R.layout.item_geo_tag, null, false, component);
  }

  public static ItemGeoTagBinding bind(@NonNull View view) {
    // Meant for a view tree that was already inflated from item_geo_tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemGeoTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_geo_tag, the layout id passed to
    // the base bind.
    return (ItemGeoTagBinding)bind(component, view, R.layout.item_geo_tag);
  }
}
