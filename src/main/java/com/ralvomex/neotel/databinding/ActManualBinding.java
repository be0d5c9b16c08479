/*
 * Gives the act_manual layout a binding type that has only static factories: inflate builds the
 * layout, and bind wraps a root that is already inflated. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding with
 * R.layout.act_manual.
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
 * Binding for layout act_manual, which has no views with ids. It holds the root only.
 */
public abstract class ActManualBinding extends ViewDataBinding {
  /**
   * There are no view fields to set, so the constructor only passes the root and the local field
   * count up.
   */
  protected ActManualBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActManualBinding>inflateInternal(inflater, R.layout.act_manual, root, attachToRoot, component);
  }

  @NonNull
  public static ActManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActManualBinding>inflateInternal(inflater, R.layout.act_manual, null, false, component);
  }

  public static ActManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActManualBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_manual layout.
    return (ActManualBinding)bind(component, view, R.layout.act_manual);
  }
}
