/*
 * Concrete binding for act_ble. At construction, mapBindings walks the view tree and fills a
 * 12-slot array: slot 0 is the root, slot 1 is the included toolbar taken from sIncludes, and
 * slots 2 to 11 are the views listed in sViewsWithIds. The private constructor casts each slot
 * into the parent's fields. The layout has no variables, so the dirty flags only track whether the
 * toolbar binding needs refreshing, and executeBindings passes that work on to it.
 */
package com.ralvomex.neotel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvomex.neotel.R;

public class ActBleBindingImpl extends ActBleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Declares that the layout in slot 0 includes one toolbar layout, whose binding goes into
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the private constructor. For example,
        // R.id.iv_ring1 maps to 5, so bindings[5] becomes ivRing1.
        sViewsWithIds.put(R.id.layout_center, 2);
        sViewsWithIds.put(R.id.iv_ring3, 3);
        sViewsWithIds.put(R.id.iv_ring2, 4);
        sViewsWithIds.put(R.id.iv_ring1, 5);
        sViewsWithIds.put(R.id.iv_ring_center, 6);
        sViewsWithIds.put(R.id.iv_ring_center2, 7);
        sViewsWithIds.put(R.id.iv_ring_outer, 8);
        sViewsWithIds.put(R.id.iv_ring_inner, 9);
        sViewsWithIds.put(R.id.swipe_refresh, 10);
        sViewsWithIds.put(R.id.recycle_view, 11);
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActBleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActBleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the toolbar binding, with local
        // field id 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (ToolbarBinding) bindings[1]
            , (RecyclerView) bindings[11]
            , (SwipeRefreshLayout) bindings[10]
            );
        // Clears the tag that mapping used to find the root, which leaves the view's tag free for
        // other uses.
        this.layoutBg.setTag(null);
        setContainedBinding(this.mtool);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. The toolbar binding is invalidated too, and
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        mtool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means this binding still has work to do; otherwise the toolbar's pending
            // state decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        switch (localFieldId) {
            case 0 :
                return onChangeMtool((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is set only for a whole-binding change, and returning true tells the caller a rebind
     * is needed; any other field id returns false.
     */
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
            // Clears all flags before handing over to the toolbar, which then runs its own pending
            // bindings.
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
        // The layout has no variables, so any id is accepted and nothing is stored.
        return true;
        }
}
