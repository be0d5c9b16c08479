/*
 * Gives an activity typed, non-null fields for the act_spike screen, including two SpikeView
 * sliders from this app's view package. Instances come from the inflate overloads, which inflate
 * the layout, or from bind, which wraps a tree inflated earlier. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones. The concrete subclass calls
 * the protected constructor after mapping the views, so every field is set once.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.view.SpikeView;

/**
 * Holds typed references for layout act_spike: the two sliders, the light and sound icons, four
 * action buttons and the included toolbar.
 */
public abstract class ActSpikeBinding extends ViewDataBinding {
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

  /**
   * This is a nested binding, so the toolbar views are reached as mtool.ivBack, mtool.tvCenter and
   * the like.
   */
  @NonNull
  public final ToolbarBinding mtool;

  @NonNull
  public final SpikeView spikeLeft;

  @NonNull
  public final SpikeView spikeRight;

  /**
   * The order is alphabetical by field name. Four Buttons and two SpikeViews share types, so a
   * subclass passing them out of order would compile yet wire the wrong views.
   */
  protected ActSpikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccelerate, Button btnCrawl, Button btnDancing, Button btnRotate, ImageView ivLight,
      ImageView ivSound, ToolbarBinding mtool, SpikeView spikeLeft, SpikeView spikeRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccelerate = btnAccelerate;
    this.btnCrawl = btnCrawl;
    this.btnDancing = btnDancing;
    this.btnRotate = btnRotate;
    this.ivLight = ivLight;
    this.ivSound = ivSound;
    this.mtool = mtool;
    this.spikeLeft = spikeLeft;
    this.spikeRight = spikeRight;
  }

  @NonNull
  public static ActSpikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSpikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.act_spike. With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActSpikeBinding>inflateInternal(inflater, R.layout.act_spike, root, attachToRoot, component);
  }

  @NonNull
  public static ActSpikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSpikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent at all, so the caller places the returned root itself.
    return ViewDataBinding.<ActSpikeBinding>inflateInternal(inflater, R.layout.act_spike, null, false, component);
  }

  public static ActSpikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSpikeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_spike layout.
    return (ActSpikeBinding)bind(component, view, R.layout.act_spike);
  }
}
