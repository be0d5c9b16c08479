/*
 * Gives typed fields for the shared toolbar layout, so the same four views are reached the same
 * way on every screen that includes it. The outer screen bindings receive one in slot 1 of their
 * mapping and take it as a contained binding. It can also be inflated on its own or bound to an
 * existing toolbar view. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;

/**
 * Holds typed references for layout toolbar: the back and add icons, the title and the root.
 * Screens include it as mtool.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutBg;

  @NonNull
  public final TextView tvCenter;

  /**
   * Arguments are in alphabetical field order. The two ImageViews, ivAdd and ivBack, share a type,
   * so swapping them would compile but wire the wrong icons.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ImageView ivBack, RelativeLayout layoutBg, TextView tvCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.layoutBg = layoutBg;
    this.tvCenter = tvCenter;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.toolbar for use outside an include.
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the caller adds the returned root where it is needed.
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
  }

  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated toolbar layout.
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}
