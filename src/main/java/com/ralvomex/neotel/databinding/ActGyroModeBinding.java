/*
 * Declares the view references of the act_gyro_mode layout: a GyroView, six images, two linear
 * layouts and the included toolbar's binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.act_gyro_mode, and every bind overload in
 * ViewDataBinding.bind with the same layout. The library therefore picks the concrete subclass
 * that fills these fields.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.GyroView;

public abstract class ActGyroModeBinding extends ViewDataBinding {
  @NonNull
  public final GyroView gyroview;

  @NonNull
  public final ImageView ivAccelerate;

  @NonNull
  public final ImageView ivCrawl;

  @NonNull
  public final ImageView ivDancing;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final LinearLayout layoutLight;

  @NonNull
  public final LinearLayout layoutMusic;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's views
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding mtool;

  /**
   * Stores the views that the subclass pulled out of the inflated tree; _localFieldCount is the
   * number of observed fields the base class tracks.
   */
  protected ActGyroModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GyroView gyroview, ImageView ivAccelerate, ImageView ivCrawl, ImageView ivDancing,
      ImageView ivLight, ImageView ivMusic, ImageView ivRotate, LinearLayout layoutLight,
      LinearLayout layoutMusic, ToolbarBinding mtool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gyroview = gyroview;
    this.ivAccelerate = ivAccelerate;
    this.ivCrawl = ivCrawl;
    this.ivDancing = ivDancing;
    this.ivLight = ivLight;
    this.ivMusic = ivMusic;
    this.ivRotate = ivRotate;
    this.layoutLight = layoutLight;
    this.layoutMusic = layoutMusic;
    this.mtool = mtool;
  }

  @NonNull
  public static ActGyroModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root; with false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGyroModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActGyroModeBinding>inflateInternal(inflater, R.layout.act_gyro_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActGyroModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGyroModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root view without parent layout parameters.
    return ViewDataBinding.<ActGyroModeBinding>inflateInternal(inflater, R.layout.act_gyro_mode, null, false, component);
  }

  public static ActGyroModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActGyroModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an act_gyro_mode layout.
    return (ActGyroModeBinding)bind(component, view, R.layout.act_gyro_mode);
  }
}
