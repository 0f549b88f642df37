/*
 * Supplies the concrete binding for item_geo_tag. The constructor locates the seven child views in
 * one walk of the tree, hands them to the parent and schedules a first rebind. setVariable routes
 * binding id 1 to setItem, which stores the item. A dirty-flag word, guarded by the instance lock,
 * reports pending work until executeBindings clears it. executeBindings does not write any view.
 */
package net.renvivex.android.bo.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.model.GeoTagTestItem;

public class ItemGeoTagBindingImpl extends ItemGeoTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are found by id. Slot 0, the ConstraintLayout root, is absent from this
        // table and is found through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_img_geo_tag, 1);
        sViewsWithIds.put(R.id.img_geo_tag, 2);
        sViewsWithIds.put(R.id.title_geo_tag, 3);
        sViewsWithIds.put(R.id.txt_description, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.txt_date, 6);
        sViewsWithIds.put(R.id.txt_section, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemGeoTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is the highest slot, 7, plus one. No included layouts are bound because
        // sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemGeoTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unpacking follows the parent's parameter order, not slot order. For example, bindings[5]
        // becomes divider, bindings[6] becomes txtDate and bindings[4] becomes txtDescription.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (View) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so bind or getBinding on that view returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means pending, including the 0x2 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the "item" variable
        if (1 == variableId) {
            setItem((GeoTagTestItem) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GeoTagTestItem Item) {
        // Only stores the value for getItem. The flags are left unchanged and no rebind is
        // requested.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no observable fields are registered.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to zero makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
