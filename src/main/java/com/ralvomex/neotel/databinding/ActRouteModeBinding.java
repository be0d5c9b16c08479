/*
 * Exposes the act_route_mode layout as typed fields: ivRun, mtool (the binding of the included
 * toolbar layout) and routeView, a RouteView2. The inflate overloads that take no component use
 * DataBindingUtil's default component. They then let ViewDataBinding create the concrete subclass
 * from R.layout.act_route_mode. bind wraps an existing root of that layout in the same way. The
 * subclass supplies the mapped views to the protected constructor, which stores them in final
 * fields.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.RouteView2;

/**
 * Holds typed references for layout act_route_mode: the included toolbar, the path view and the
 * run button.
 */
public abstract class ActRouteModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRun;

  /**
   * A nested binding rather than a view, so the concrete subclass forwards invalidation, lifecycle
   * owner and executeBindings to it.
   */
  @NonNull
  public final ToolbarBinding mtool;

  @NonNull
  public final RouteView2 routeView;

  /**
   * Parameters are in name order (ivRun, mtool, routeView), which differs from their slot order in
   * the layout.
   */
  protected ActRouteModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRun, ToolbarBinding mtool, RouteView2 routeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRun = ivRun;
    this.mtool = mtool;
    this.routeView = routeView;
  }

  @NonNull
  public static ActRouteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root. With false, root only provides layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ActRouteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActRouteModeBinding>inflateInternal(inflater, R.layout.act_route_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActRouteModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach, so the returned root is detached until the caller adds it.
   */
  @NonNull
  @Deprecated
  public static ActRouteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActRouteModeBinding>inflateInternal(inflater, R.layout.act_route_mode, null, false, component);
  }

  /**
   * Behaves like the two-argument bind with DataBindingUtil's current default component.
   */
  public static ActRouteModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActRouteModeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_route_mode layout.
    return (ActRouteModeBinding)bind(component, view, R.layout.act_route_mode);
  }
}
