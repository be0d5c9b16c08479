/*
 * Completes the main_paper_item binding. mapBindings fills three slots from the inflated page, and
 * the constructor passes them to the base class. No fields are observed and no expressions exist,
 * so the single dirty bit is set by invalidateAll and cleared by executeBindings, which does
 * nothing else.
 */
package com.ralvomex.neotel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;

public class MainPaperItemBindingImpl extends MainPaperItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root layout_root, 1 the picture and 2 the name.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, the view with R.id.iv_logo is stored in slot 1 and passed as ivLogo.
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_logo_info, 2);
    }
    /**
     * All bits stay set until invalidateAll runs, so any earlier check reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    public MainPaperItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainPaperItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. Slot 0 is the root itself and becomes layoutRoot, so no separate
        // mboundView0 field is kept.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Clears the mapping tag on the root so setRootTag can attach this binding to it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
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
