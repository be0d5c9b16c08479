/*
 * Stand-in for the androidx.databinding runtime, which no registry here serves: only the members
 * that this app's binding classes and activities call.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id, or a root view's layout tag, to the binding class of that layout.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int localId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
