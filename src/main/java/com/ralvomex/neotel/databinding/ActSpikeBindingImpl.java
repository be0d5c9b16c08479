/*
 * Builds the act_spike binding from an inflated tree: mapBindings fills ten slots, and the
 * constructor passes them to the base class and then ties in the included toolbar. Rebinding is
 * driven by mDirtyFlags. Toolbar changes set 0x1 and invalidateAll sets 0x2. executeBindings
 * zeroes the word and executes the toolbar's pending work, since this layout binds no expressions
 * of its own. Invalidation, pending checks and the lifecycle owner all reach mtool as well.
 */
package com.ralvomex.neotel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.SpikeView;

public class ActSpikeBindingImpl extends ActSpikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots: 0 is the root LinearLayout, 1 the toolbar, and 2 to 9 the views
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // This is the id-to-slot map read by mapBindings. For example, R.id.spike_right goes to
        // slot 9, which the constructor casts to SpikeView and passes as spikeRight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spike_left, 2);
        sViewsWithIds.put(R.id.iv_light, 3);
        sViewsWithIds.put(R.id.iv_sound, 4);
        sViewsWithIds.put(R.id.btn_accelerate, 5);
        sViewsWithIds.put(R.id.btn_rotate, 6);
        sViewsWithIds.put(R.id.btn_crawl, 7);
        sViewsWithIds.put(R.id.btn_dancing, 8);
        sViewsWithIds.put(R.id.spike_right, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits stay set until invalidateAll runs, so any earlier check reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    public ActSpikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActSpikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers mtool only. Slots are reordered to the base constructor's
        // alphabetical order: btnAccelerate is slot 5, btnCrawl 7, btnDancing 8 and btnRotate 6.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (Button) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ToolbarBinding) bindings[1]
            , (SpikeView) bindings[2]
            , (SpikeView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the tag used to find the root while mapping. setRootTag below then attaches this
        // binding to the root view, so bind on it returns this instance.
        this.mboundView0.setTag(null);
        // Registers this binding as the toolbar's container, so toolbar rebinds run as part of
        // this screen's rebind.
        setContainedBinding(this.mtool);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind. The toolbar binding is invalidated too, because
                // it tracks its own flags.
                mDirtyFlags = 0x2L;
        }
        mtool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this layout.
        if (mtool.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mtool.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed. Any other id yields false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeMtool((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMtool(ToolbarBinding Mtool, int fieldId) {
        // 0 means all fields changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the toolbar work runs, so a change arriving
            // meanwhile sets a bit again and causes another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mtool);
    }
    /* flag mapping
        flag 0 (0x1L): mtool
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is reported as handled.
        return true;
        }
}
