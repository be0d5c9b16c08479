/*
 * Gives typed access to the act_personal layout, either by inflating it or by wrapping a root that
 * is already inflated. The overloads without a component look up DataBindingUtil's default
 * component and pass it on. The overloads that take a component hand the layout id to
 * ViewDataBinding, which builds the concrete subclass. bind does the same for an existing view
 * instead of inflating a new one.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;

/**
 * Binding for layout act_personal, which has no views with ids. It holds the root only.
 */
public abstract class ActPersonalBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observable fields the subclass watches.
   * ActPersonalBindingImpl passes zero, because this layout watches nothing.
   */
  protected ActPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  @Deprecated
  public static ActPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActPersonalBinding>inflateInternal(inflater, R.layout.act_personal, root, attachToRoot, component);
  }

  @NonNull
  public static ActPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root has no parent and the caller must add it
   * to a view itself.
   */
  @NonNull
  @Deprecated
  public static ActPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActPersonalBinding>inflateInternal(inflater, R.layout.act_personal, null, false, component);
  }

  /**
   * The default component is whatever was set on DataBindingUtil, so this behaves like the
   * two-argument form with that value.
   */
  public static ActPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_personal layout.
    return (ActPersonalBinding)bind(component, view, R.layout.act_personal);
  }
}
