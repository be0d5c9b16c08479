/*
 * Declares the view references of the act_ble layout: the ring images, two relative layouts, the
 * included toolbar's own binding, a list and its pull-to-refresh container. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.act_ble, and every bind overload ends in
 * ViewDataBinding.bind with the same layout. The data binding library therefore chooses, from that
 * layout id, the concrete subclass that fills these fields.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvomex.neotel.R;

public abstract class ActBleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRing1;

  @NonNull
  public final ImageView ivRing2;

  @NonNull
  public final ImageView ivRing3;

  @NonNull
  public final ImageView ivRingCenter;

  @NonNull
  public final ImageView ivRingCenter2;

  @NonNull
  public final ImageView ivRingInner;

  @NonNull
  public final ImageView ivRingOuter;

  @NonNull
  public final RelativeLayout layoutBg;

  @NonNull
  public final RelativeLayout layoutCenter;

  /**
   * Holds the binding of the included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding mtool;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Stores the views that the subclass pulled out of the inflated tree; _localFieldCount is how
   * many observed fields the base class tracks for change callbacks.
   */
  protected ActBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRing1, ImageView ivRing2, ImageView ivRing3, ImageView ivRingCenter,
      ImageView ivRingCenter2, ImageView ivRingInner, ImageView ivRingOuter,
      RelativeLayout layoutBg, RelativeLayout layoutCenter, ToolbarBinding mtool,
      RecyclerView recycleView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRing1 = ivRing1;
    this.ivRing2 = ivRing2;
    this.ivRing3 = ivRing3;
    this.ivRingCenter = ivRingCenter;
    this.ivRingCenter2 = ivRingCenter2;
    this.ivRingInner = ivRingInner;
    this.ivRingOuter = ivRingOuter;
    this.layoutBg = layoutBg;
    this.layoutCenter = layoutCenter;
    this.mtool = mtool;
    this.recycleView = recycleView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ActBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActBleBinding>inflateInternal(inflater, R.layout.act_ble, root, attachToRoot, component);
  }

  @NonNull
  public static ActBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no parent layout parameters.
    return ViewDataBinding.<ActBleBinding>inflateInternal(inflater, R.layout.act_ble, null, false, component);
  }

  public static ActBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActBleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an act_ble layout.
    return (ActBleBinding)bind(component, view, R.layout.act_ble);
  }
}
