/*
 * Gives a typed binding for the act_welcome screen, which exposes no views by id, only the root
 * through getRoot(). inflate inflates the layout and bind wraps one already inflated. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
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
 * Binding for layout act_welcome, which has no views with ids. It holds the root only.
 */
public abstract class ActWelcomeBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout has none with an id. A subclass passes only the
   * component, the root and the observed-field count.
   */
  protected ActWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActWelcomeBinding>inflateInternal(inflater, R.layout.act_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned unattached and without parent layout
    // parameters.
    return ViewDataBinding.<ActWelcomeBinding>inflateInternal(inflater, R.layout.act_welcome, null, false, component);
  }

  public static ActWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_welcome layout.
    return (ActWelcomeBinding)bind(component, view, R.layout.act_welcome);
  }
}
