/*
 * Stand-in for the androidx.databinding runtime, which no registry here serves: only the members
 * that this app's binding classes and activities call.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base adapters' mapper: it holds no layouts of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Null for every id here, unlike the library's mapper, which looks up its BR id names.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
