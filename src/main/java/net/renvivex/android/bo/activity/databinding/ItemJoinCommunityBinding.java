/*
 * Gives typed access to the item_join_community layout's card, social image, social type icon,
 * author name and description views. It also holds a bindable GeoTagTestItem. Every inflate and
 * bind overload passes R.layout.item_join_community to the data binding library, which constructs
 * the concrete subclass. That subclass passes the located views to the constructor and implements
 * setItem. A caller obtains the binding first, then sets the item and can read it back with
 * getItem.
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

public abstract class ItemJoinCommunityBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageSocial;

  @NonNull
  public final AppCompatImageView imageSocialType;

  @NonNull
  public final AppCompatTextView txtAuthorName;

  @NonNull
  public final AppCompatTextView txtDescription;

  /**
   * Null until setItem is called. The subclass writes it and getItem returns it.
   */
  @Bindable
  protected GeoTagTestItem mItem;

  /**
   * Views arrive in alphabetical field order and are stored unchanged. _localFieldCount is how
   * many observable fields the base class must track.
   */
  protected ItemJoinCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageView imageSocial, AppCompatImageView imageSocialType,
      AppCompatTextView txtAuthorName, AppCompatTextView txtDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageSocial = imageSocial;
    this.imageSocialType = imageSocialType;
    this.txtAuthorName = txtAuthorName;
    this.txtDescription = txtDescription;
  }

  /**
   * ItemJoinCommunityBindingImpl implements this by assigning mItem.
   */
  public abstract void setItem(@Nullable GeoTagTestItem item);

  @Nullable
  public GeoTagTestItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemJoinCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which may be null. With attachToRoot
    // false, a non-null root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemJoinCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_join_community through DataBindingUtil and returns
    // the binding made for that layout.
    return ViewDataBinding.<ItemJoinCommunityBinding>inflateInternal(inflater, R.layout.item_join_community, root, attachToRoot, component);
  }

  @NonNull
  public static ItemJoinCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemJoinCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters are applied and the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ItemJoinCommunityBinding>inflateInternal(inflater, R.layout.item_join_community, null, false, component);
  }

  public static ItemJoinCommunityBinding bind(@NonNull View view) {
    // Meant for a view tree that was already inflated from item_join_community.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemJoinCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_join_community.
    return (ItemJoinCommunityBinding)bind(component, view, R.layout.item_join_community);
  }
}
