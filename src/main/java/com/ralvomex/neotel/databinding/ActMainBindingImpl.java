/*
 * Fills ActMainBinding from an inflated act_main tree. mapBindings walks the root and puts each
 * view that has an id into the slot set by sViewsWithIds. The private constructor then passes
 * those slots to the parent in its parameter order. The layout has no variables, includes or
 * observed fields, so the dirty flag only records that a first bind is pending, and
 * executeBindings just clears it.
 */
package com.ralvomex.neotel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.GalleryViewPager;

public class ActMainBindingImpl extends ActMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 is the root layout_root and 1 to 11 the views below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_ble, 1);
        sViewsWithIds.put(R.id.iv_settings, 2);
        sViewsWithIds.put(R.id.layout_ble_tips, 3);
        sViewsWithIds.put(R.id.tv_ble_name, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.tv_dot0, 6);
        sViewsWithIds.put(R.id.tv_dot1, 7);
        sViewsWithIds.put(R.id.tv_dot2, 8);
        sViewsWithIds.put(R.id.tv_dot3, 9);
        sViewsWithIds.put(R.id.tv_dot4, 10);
        sViewsWithIds.put(R.id.tv_dot5, 11);
    }
    /**
     * All bits stay set until invalidateAll runs, so any earlier check reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    public ActMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. Slot 0, the root, is passed as layoutRoot, so no separate
        // root field is kept, unlike the other layouts.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (GalleryViewPager) bindings[5]
            );
        // The root's tag is cleared, and then setRootTag attaches this binding to the root view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests the bind that will clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to bind.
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
    protected void executeBindings() {
        synchronized(this) {
            // Once the flags are zero, hasPendingBindings reports false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is reported as handled.
        return true;
        }
}
