/*
 * Exposes the act_projects layout as typed fields: listview, and mtool, which is the binding of
 * the included toolbar layout. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component. The overloads with a component let ViewDataBinding create
 * the concrete subclass from R.layout.act_projects. That subclass supplies the mapped views to the
 * protected constructor.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;

/**
 * Holds typed references for layout act_projects: the included toolbar and the list of saved
 * programs.
 */
public abstract class ActProjectsBinding extends ViewDataBinding {
  @NonNull
  public final ListView listview;

  /**
   * A nested binding, not a view, so the concrete subclass forwards invalidation, lifecycle owner
   * and executeBindings to it.
   */
  @NonNull
  public final ToolbarBinding mtool;

  /**
   * Parameters come in name order, listview then mtool, and not in the order of their slots in the
   * layout.
   */
  protected ActProjectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listview, ToolbarBinding mtool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listview = listview;
    this.mtool = mtool;
  }

  @NonNull
  public static ActProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root. With false, root only lends layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ActProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActProjectsBinding>inflateInternal(inflater, R.layout.act_projects, root, attachToRoot, component);
  }

  @NonNull
  public static ActProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and no attach, so the caller must add the returned root to a view itself.
   */
  @NonNull
  @Deprecated
  public static ActProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActProjectsBinding>inflateInternal(inflater, R.layout.act_projects, null, false, component);
  }

  /**
   * Same as the two-argument bind called with DataBindingUtil's current default component.
   */
  public static ActProjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActProjectsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_projects layout.
    return (ActProjectsBinding)bind(component, view, R.layout.act_projects);
  }
}
