/*
 * Stand-in for the androidx.databinding runtime, which no registry here serves: only the members
 * that this app's binding classes and activities call.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the generated binding classes: holds the root, finds the views of a layout by id into
 * slots, binds its included layouts and runs pending bindings at once.
 */
public abstract class ViewDataBinding {
    private final View mRoot;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    /**
     * Ignores bindingComponent and localFieldCount; the library keeps the component and sets up
     * listeners for that many observed fields.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only stored in this stub; the library also observes the owner's lifecycle and holds rebinds
     * while the owner is not started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * An included binding leaves its rebinds to the layout that holds it.
     */
    protected void requestRebind() {
        // This stub runs the bindings at once on the calling thread, while the library posts them
        // to the next frame.
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else {
            executePendingBindings();
        }
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    protected void setRootTag(View view) {
        // Overwrites the view's plain tag, whereas the library on API 14 and up stores the binding
        // under its own tag key and leaves the plain tag free.
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Slot 0 takes the root, each view whose id is in viewsWithIds takes its slot, and the root of
     * each included layout (tagged layout/NAME_0) is bound into the slot that includes gives.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (root instanceof ViewGroup) {
            mapChildren(bindingComponent, (ViewGroup) root, bindings, includes, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, ViewGroup group,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (includes != null && tag instanceof String && ((String) tag).startsWith("layout/")) {
                String name = ((String) tag).substring(7, ((String) tag).lastIndexOf('_'));
                int[] slot = includes.find(name);
                if (slot != null) {
                    bindings[slot[0]] = bind(bindingComponent, child, slot[1]);
                    continue;
                }
            }
            int index = viewsWithIds == null ? -1 : viewsWithIds.get(child.getId(), -1);
            if (index >= 0 && child.getId() != View.NO_ID && bindings[index] == null) {
                bindings[index] = child;
            }
            if (child instanceof ViewGroup) {
                mapChildren(bindingComponent, (ViewGroup) child, bindings, includes, viewsWithIds);
            }
        }
    }

    /**
     * The layouts that a layout includes, kept by the slot of the view that holds them.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        /** The slot and layout id of the included layout NAME, or null. */
        int[] find(String name) {
            for (int i = 0; i < layouts.length; i++) {
                for (int j = 0; layouts[i] != null && j < layouts[i].length; j++) {
                    if (layouts[i][j].equals(name)) {
                        return new int[]{indexes[i][j], layoutIds[i][j]};
                    }
                }
            }
            return null;
        }
    }
}
