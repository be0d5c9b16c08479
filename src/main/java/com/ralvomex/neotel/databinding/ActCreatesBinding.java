/*
 * Declares the view references of the act_creates layout: the included toolbar's binding and a
 * ViewPager. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.act_creates, and every bind overload in ViewDataBinding.bind with that layout. The
 * library therefore chooses the concrete subclass that fills both fields.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralvomex.neotel.R;

public abstract class ActCreatesBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included toolbar layout, through which the toolbar's own views are
   * reached.
   */
  @NonNull
  public final ToolbarBinding mtool;

  @NonNull
  public final ViewPager viewPager;

  protected ActCreatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding mtool, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mtool = mtool;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActCreatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCreatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActCreatesBinding>inflateInternal(inflater, R.layout.act_creates, root, attachToRoot, component);
  }

  @NonNull
  public static ActCreatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCreatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent means the root view receives no parent layout parameters.
    return ViewDataBinding.<ActCreatesBinding>inflateInternal(inflater, R.layout.act_creates, null, false, component);
  }

  public static ActCreatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCreatesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root view of an act_creates layout.
    return (ActCreatesBinding)bind(component, view, R.layout.act_creates);
  }
}
