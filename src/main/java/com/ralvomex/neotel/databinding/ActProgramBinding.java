/*
 * Exposes the act_program layout as typed fields: mtool, which is the binding of the included
 * toolbar layout, and webView. The static inflate and bind overloads fill in DataBindingUtil's
 * default component when none is given. They then let ViewDataBinding build the concrete subclass
 * from R.layout.act_program. That subclass passes the views it mapped into the protected
 * constructor, which stores each one once.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;

/**
 * Holds typed references for layout act_program: the included toolbar and the WebView of the
 * block page.
 */
public abstract class ActProgramBinding extends ViewDataBinding {
  /**
   * A binding rather than a view, so the root binding forwards invalidation, lifecycle owner and
   * executeBindings to it.
   */
  @NonNull
  public final ToolbarBinding mtool;

  @NonNull
  public final WebView webView;

  /**
   * The fields are final and assigned only here, so they cannot be swapped after construction.
   */
  protected ActProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding mtool, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mtool = mtool;
    this.webView = webView;
  }

  @NonNull
  public static ActProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root or only takes its layout
   * parameters from it.
   */
  @NonNull
  @Deprecated
  public static ActProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActProgramBinding>inflateInternal(inflater, R.layout.act_program, root, attachToRoot, component);
  }

  @NonNull
  public static ActProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and no attach, so the returned root has no parent until the caller adds it.
   */
  @NonNull
  @Deprecated
  public static ActProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActProgramBinding>inflateInternal(inflater, R.layout.act_program, null, false, component);
  }

  /**
   * Equivalent to the two-argument form called with DataBindingUtil's current default component.
   */
  public static ActProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_program layout.
    return (ActProgramBinding)bind(component, view, R.layout.act_program);
  }
}
