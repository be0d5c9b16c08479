/*
 * Gives an activity typed, non-null fields for every view of the act_settings screen. A caller
 * gets an instance in one of two ways: the inflate overloads inflate the layout, and bind attaches
 * to a view tree that is already inflated. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. The concrete subclass
 * maps the views and calls the protected constructor, so every field is set once and never changes
 * afterwards.
 */
package com.ralvomex.neotel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.R;

/**
 * Holds typed references for layout act_settings: the included toolbar, the sound and language
 * tabs, and the rows with the sound, music and language switches.
 */
public abstract class ActSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLanguage;

  @NonNull
  public final Button btnSound;

  @NonNull
  public final ImageView ivLanguageSet;

  @NonNull
  public final ImageView ivMusicSet;

  @NonNull
  public final ImageView ivSoundSet;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutMusic;

  @NonNull
  public final LinearLayout layoutSound;

  /**
   * The toolbar is a nested binding rather than a view, so its icons and title are reached as
   * mtool.ivBack, mtool.tvCenter and so on.
   */
  @NonNull
  public final ToolbarBinding mtool;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvSound;

  /**
   * The views arrive in alphabetical order of field name, not in layout order. A subclass must
   * pass them in exactly this order, because several share a type and a swap would still compile.
   */
  protected ActSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLanguage, Button btnSound, ImageView ivLanguageSet, ImageView ivMusicSet,
      ImageView ivSoundSet, LinearLayout layoutLanguage, LinearLayout layoutMusic,
      LinearLayout layoutSound, ToolbarBinding mtool, TextView tvMusic, TextView tvSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLanguage = btnLanguage;
    this.btnSound = btnSound;
    this.ivLanguageSet = ivLanguageSet;
    this.ivMusicSet = ivMusicSet;
    this.ivSoundSet = ivSoundSet;
    this.layoutLanguage = layoutLanguage;
    this.layoutMusic = layoutMusic;
    this.layoutSound = layoutSound;
    this.mtool = mtool;
    this.tvMusic = tvMusic;
    this.tvSound = tvSound;
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.act_settings and returns the binding for the new tree.
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActSettingsBinding>inflateInternal(inflater, R.layout.act_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the new root gets no layout parameters from a
    // parent, and the caller attaches it itself.
    return ViewDataBinding.<ActSettingsBinding>inflateInternal(inflater, R.layout.act_settings, null, false, component);
  }

  public static ActSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated act_settings layout.
    return (ActSettingsBinding)bind(component, view, R.layout.act_settings);
  }
}
