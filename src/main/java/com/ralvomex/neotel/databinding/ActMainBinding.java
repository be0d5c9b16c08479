/*
 * Declares the typed view fields of the main-screen layout and the static ways to obtain them:
 * inflate creates the layout, and bind attaches to a view already inflated from act_main. Each
 * inflate and bind overload without a component passes DataBindingUtil's default component to its
 * deprecated sibling. That sibling then calls ViewDataBinding.inflateInternal or bind with
 * R.layout.act_main. The fields are final and are set once, by the subclass through this
 * constructor.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.GalleryViewPager;

/**
 * Holds typed references for layout act_main: the gallery pager, the six dots, the BLE and
 * settings icons and the BLE bar with the device name. The root is layoutRoot.
 */
public abstract class ActMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBle;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout layoutBleTips;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvBleName;

  @NonNull
  public final TextView tvDot0;

  @NonNull
  public final TextView tvDot1;

  @NonNull
  public final TextView tvDot2;

  @NonNull
  public final TextView tvDot3;

  @NonNull
  public final TextView tvDot4;

  @NonNull
  public final TextView tvDot5;

  @NonNull
  public final GalleryViewPager viewpager;

  /**
   * The parameters follow the fields' alphabetical order, and the subclass must pass the views in
   * exactly this order. _localFieldCount is passed up unchanged; ActMainBindingImpl gives 0.
   */
  protected ActMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBle, ImageView ivSettings, LinearLayout layoutBleTips, RelativeLayout layoutRoot,
      TextView tvBleName, TextView tvDot0, TextView tvDot1, TextView tvDot2, TextView tvDot3,
      TextView tvDot4, TextView tvDot5, GalleryViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBle = ivBle;
    this.ivSettings = ivSettings;
    this.layoutBleTips = layoutBleTips;
    this.layoutRoot = layoutRoot;
    this.tvBleName = tvBleName;
    this.tvDot0 = tvDot0;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
    this.tvDot4 = tvDot4;
    this.tvDot5 = tvDot5;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; with false, root only supplies layout
    // parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActMainBinding>inflateInternal(inflater, R.layout.act_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated unattached, so no parent layout parameters are
    // applied to its root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActMainBinding>inflateInternal(inflater, R.layout.act_main, null, false, component);
  }

  public static ActMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMainBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_main layout.
    return (ActMainBinding)bind(component, view, R.layout.act_main);
  }
}
