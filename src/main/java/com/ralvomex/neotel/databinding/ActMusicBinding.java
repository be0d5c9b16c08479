/*
 * Declares the binding type for act_music, whose only field is the included toolbar binding,
 * mtool. The static inflate overloads build the layout, and bind wraps an existing act_music root.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 * MusicActivity reaches the toolbar's title and back arrow through mtool.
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
 * Holds the included toolbar binding of layout act_music.
 */
public abstract class ActMusicBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding mtool;

  /**
   * mtool is a nested binding, not a view, and is set once here; ActMusicBindingImpl passes 1 as
   * the observed field count for it.
   */
  protected ActMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding mtool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mtool = mtool;
  }

  @NonNull
  public static ActMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActMusicBinding>inflateInternal(inflater, R.layout.act_music, root, attachToRoot, component);
  }

  @NonNull
  public static ActMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActMusicBinding>inflateInternal(inflater, R.layout.act_music, null, false, component);
  }

  public static ActMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_music layout.
    return (ActMusicBinding)bind(component, view, R.layout.act_music);
  }
}
