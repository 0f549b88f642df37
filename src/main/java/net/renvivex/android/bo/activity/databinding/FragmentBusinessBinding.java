/*
 * Binds the fragment_business layout to typed view fields, so callers can reach its hero, package
 * listing, two section listings and progress indicator without looking views up by id. Each static
 * factory inflates or attaches to that layout resource and hands the work to the data binding
 * library, which creates the concrete subclass. The protected constructor only stores the views
 * that the subclass finds. Callers pick one inflate or bind overload and then read the final
 * fields.
 */
package net.renvivex.android.bo.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.ui.components.hero.MainHeroComponent;
import net.renvivex.android.bo.activity.ui.components.sectionlisting.PackageListingComponent;
import net.renvivex.android.bo.activity.ui.components.sectionlisting.SectionListing2Component;

public abstract class FragmentBusinessBinding extends ViewDataBinding {
  @NonNull
  public final SectionListing2Component listing2Component;

  @NonNull
  public final SectionListing2Component listing2Component2;

  @NonNull
  public final MainHeroComponent mainHeroComponent;

  @NonNull
  public final PackageListingComponent packageListingComponent;

  /**
   * Typed as a plain View, so callers get only View methods such as setVisibility unless they
   * cast.
   */
  @NonNull
  public final View progressBar;

  /**
   * _localFieldCount tells the base class how many observable fields it must track. Subclasses
   * pass in the views they located in the inflated tree, and each one is stored unchanged.
   */
  protected FragmentBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SectionListing2Component listing2Component, SectionListing2Component listing2Component2,
      MainHeroComponent mainHeroComponent, PackageListingComponent packageListingComponent,
      View progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listing2Component = listing2Component;
    this.listing2Component2 = listing2Component2;
    this.mainHeroComponent = mainHeroComponent;
    this.packageListingComponent = packageListingComponent;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide component from DataBindingUtil, which is null if none was set. As with
    // LayoutInflater, a non-null root with attachToRoot false only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_business through DataBindingUtil and returns the
    // binding created for that layout.
    return ViewDataBinding.<FragmentBusinessBinding>inflateInternal(inflater, R.layout.fragment_business, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no parent layout parameters
    // and is left detached. The caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentBusinessBinding>inflateInternal(inflater, R.layout.fragment_business, null, false, component);
  }

  public static FragmentBusinessBinding bind(@NonNull View view) {
    // Meant for a view tree that was already inflated from fragment_business.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static FragmentBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding from the layout id. The cast relies on the view tree
    // having come from fragment_business.
    return (FragmentBusinessBinding)bind(component, view, R.layout.fragment_business);
  }
}
