/*
 * Declares the view references of the act_handle_mode layout: four buttons, two images, a
 * JoystickView, a linear layout and the included toolbar's binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.act_handle_mode, and every bind overload in
 * ViewDataBinding.bind with that layout. The library therefore picks the concrete subclass that
 * fills these fields.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.JoystickView;

public abstract class ActHandleModeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccelerate;

  @NonNull
  public final Button btnCrawl;

  @NonNull
  public final Button btnDancing;

  @NonNull
  public final Button btnRotate;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final JoystickView joystick;

  @NonNull
  public final LinearLayout layoutMusic;

  /**
   * Holds the binding of the included toolbar layout, through which the toolbar's own views are
   * reached.
   */
  @NonNull
  public final ToolbarBinding mtool;

  /**
   * Stores the views that the subclass pulled out of the inflated tree; _localFieldCount is how
   * many observed fields the base class tracks for change callbacks.
   */
  protected ActHandleModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccelerate, Button btnCrawl, Button btnDancing, Button btnRotate, ImageView ivLight,
      ImageView ivSound, JoystickView joystick, LinearLayout layoutMusic, ToolbarBinding mtool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccelerate = btnAccelerate;
    this.btnCrawl = btnCrawl;
    this.btnDancing = btnDancing;
    this.btnRotate = btnRotate;
    this.ivLight = ivLight;
    this.ivSound = ivSound;
    this.joystick = joystick;
    this.layoutMusic = layoutMusic;
    this.mtool = mtool;
  }

  @NonNull
  public static ActHandleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActHandleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActHandleModeBinding>inflateInternal(inflater, R.layout.act_handle_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActHandleModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActHandleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root view without parent layout parameters.
    return ViewDataBinding.<ActHandleModeBinding>inflateInternal(inflater, R.layout.act_handle_mode, null, false, component);
  }

  public static ActHandleModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActHandleModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an act_handle_mode layout.
    return (ActHandleModeBinding)bind(component, view, R.layout.act_handle_mode);
  }
}
