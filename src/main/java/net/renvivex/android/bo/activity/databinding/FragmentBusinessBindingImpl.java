/*
 * Supplies the concrete binding for fragment_business. The constructor walks the inflated tree
 * once to locate each view, stores the views in the parent's fields and keeps a dirty-flag word
 * that records whether a rebind is pending. Construction marks the binding dirty and requests a
 * rebind. executeBindings later only clears the flags, because no variable or observable field
 * feeds any view here. The flag word is read and written under the instance lock.
 */
package net.renvivex.android.bo.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.renvivex.android.bo.activity.commons.R;
import net.renvivex.android.bo.activity.commons.view.AaScrollView;
import net.renvivex.android.bo.activity.ui.components.hero.MainHeroComponent;
import net.renvivex.android.bo.activity.ui.components.sectionlisting.PackageListingComponent;
import net.renvivex.android.bo.activity.ui.components.sectionlisting.SectionListing2Component;

public class FragmentBusinessBindingImpl extends FragmentBusinessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots of the array that mapBindings fills. Slots 2 to 6 are found by
        // id. Slots 0 and 1, the scroll root and its inner ConstraintLayout, are absent from this
        // table, so they are found through their binding tags. progress_bar comes from the commons
        // module's R class, and the others come from the app's R class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(net.renvivex.android.bo.activity.R.id.main_hero_component, 3);
        sViewsWithIds.put(net.renvivex.android.bo.activity.R.id.package_listing_component, 4);
        sViewsWithIds.put(net.renvivex.android.bo.activity.R.id.listing2_component, 5);
        sViewsWithIds.put(net.renvivex.android.bo.activity.R.id.listing2_component2, 6);
    }
    // views
    @NonNull
    private final AaScrollView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public FragmentBusinessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 is one more than the highest slot, 6. sIncludes is null, so no included
        // layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBusinessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are unpacked in the parent's parameter order, not by index. For example,
        // bindings[5] becomes listing2Component and bindings[2] becomes progressBar. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (SectionListing2Component) bindings[5]
            , (SectionListing2Component) bindings[6]
            , (MainHeroComponent) bindings[3]
            , (PackageListingComponent) bindings[4]
            , (View) bindings[2]
            );
        this.mboundView0 = (AaScrollView) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view. The same
        // applies to mboundView1 below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind or getBinding on that view returns
        // this instance.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones at this point.
        // invalidateAll replaces that value with 0x1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
