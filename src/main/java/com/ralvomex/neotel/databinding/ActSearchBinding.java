/*
 * Exposes the act_search layout as typed fields: btnSearch, layoutRename, mtool (the binding of
 * the included toolbar layout), recycleView, tvBleName and viewWave, a WaveView. The inflate and
 * bind overloads without a component use DataBindingUtil's default component. The overloads with a
 * component let ViewDataBinding build the concrete subclass from R.layout.act_search. That
 * subclass maps the views and passes them to the protected constructor, which stores each one in a
 * final field. The fields cannot change after construction, so callers can keep references to
 * them.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.WaveView;

/**
 * Holds typed references for layout act_search: the included toolbar, the rename row with the
 * device name, the wave view, the device list and the search button.
 */
public abstract class ActSearchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSearch;

  /**
   * Container view in slot 2. tvBleName, in slot 3, is looked up separately rather than through
   * this field.
   */
  @NonNull
  public final LinearLayout layoutRename;

  /**
   * A nested binding, so the concrete subclass passes invalidation, lifecycle owner and
   * executeBindings on to it.
   */
  @NonNull
  public final ToolbarBinding mtool;

  /**
   * A RecyclerView held as a plain view. This class never sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvBleName;

  @NonNull
  public final WaveView viewWave;

  /**
   * Parameters are in name order, which the concrete subclass must follow even though the slot
   * numbers differ.
   */
  protected ActSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSearch, LinearLayout layoutRename, ToolbarBinding mtool, RecyclerView recycleView,
      TextView tvBleName, WaveView viewWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.layoutRename = layoutRename;
    this.mtool = mtool;
    this.recycleView = recycleView;
    this.tvBleName = tvBleName;
    this.viewWave = viewWave;
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root. With false, root only lends layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSearchBinding>inflateInternal(inflater, R.layout.act_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and no attach, so the caller has to add the returned root itself.
   */
  @NonNull
  @Deprecated
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSearchBinding>inflateInternal(inflater, R.layout.act_search, null, false, component);
  }

  /**
   * Same as the two-argument bind with DataBindingUtil's current default component.
   */
  public static ActSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_search layout.
    return (ActSearchBinding)bind(component, view, R.layout.act_search);
  }
}
