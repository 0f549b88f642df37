/*
 * Supplies the concrete binding for item_join_community. A single mapBindings walk fills a
 * six-slot array, and the constructor hands five of those views to the parent. setVariable accepts
 * binding id 1 as the item. A dirty-flag word, guarded by the instance lock, reports pending work
 * from construction until executeBindings clears it. No view is written during binding.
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

public class ItemJoinCommunityBindingImpl extends ItemJoinCommunityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 are found by view id. Slot 0, the ConstraintLayout root, is located through
        // its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.image_social, 2);
        sViewsWithIds.put(R.id.image_social_type, 3);
        sViewsWithIds.put(R.id.txt_author_name, 4);
        sViewsWithIds.put(R.id.txt_description, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemJoinCommunityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 is the highest slot, 5, plus one. A null sIncludes means no included
        // layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemJoinCommunityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots line up with the parent's parameters. For example, bindings[3] becomes
        // imageSocialType and bindings[5] becomes txtDescription.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the tag that was used to locate the root during mapping.
        this.mboundView0.setTag(null);
        // Makes this binding retrievable from the root view through bind or getBinding.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and schedules executeBindings.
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
            // True whenever any flag bit is set, such as right after construction.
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GeoTagTestItem Item) {
        // Only stores the value. The flags are left unchanged and no rebind is requested.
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
            // Resets the flags so hasPendingBindings returns false. No view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
