/*
 * Gives a typed binding for one gallery page of layout main_paper_item, with its picture, its name
 * and its root as non-null fields. A caller gets it from inflate, or from bind on an existing page
 * view. The overloads without a component supply DataBindingUtil.getDefaultComponent() to the
 * deprecated ones.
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
 * Holds typed references for layout main_paper_item, one page of the main gallery: the picture
 * and the name of a mode. The root is layoutRoot.
 */
public abstract class MainPaperItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  /**
   * layoutRoot is the root view itself, so it is the same view getRoot() returns and stands for
   * the whole page.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvLogoInfo;

  /**
   * Arguments are in alphabetical field order: picture, root, name.
   */
  protected MainPaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, RelativeLayout layoutRoot, TextView tvLogoInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.layoutRoot = layoutRoot;
    this.tvLogoInfo = tvLogoInfo;
  }

  @NonNull
  public static MainPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.main_paper_item. With a parent and attachToRoot false, the page gets the
    // parent's layout parameters but is not added, which suits views that a container adds itself.
    return ViewDataBinding.<MainPaperItemBinding>inflateInternal(inflater, R.layout.main_paper_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainPaperItemBinding>inflateInternal(inflater, R.layout.main_paper_item, null, false, component);
  }

  public static MainPaperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainPaperItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated main_paper_item layout.
    return (MainPaperItemBinding)bind(component, view, R.layout.main_paper_item);
  }
}
