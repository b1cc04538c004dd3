/*
 * Inflates or binds the filter mode item, a FrameLayout holding an icon and a shimmer loading
 * layout. inflate builds the view tree and hands it to bind, which checks both children and throws
 * on the first one missing.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.R;

public final class ItemSearchFilterModailtyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerLoader;

  private ItemSearchFilterModailtyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView modeIcon, @NonNull ShimmerFrameLayout shimmerLoader) {
    this.rootView = rootView;
    this.modeIcon = modeIcon;
    this.shimmerLoader = shimmerLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the true case calls addView on
   * it.
   */
  @NonNull
  public static ItemSearchFilterModailtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off. Passing parent still lets the inflater derive layout
    // params from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_search_filter_modailty, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a child is missing the exception propagates with
      // the root already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterModailtyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mode_icon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      // Checked after the icon, so when both are absent the icon's id is the one reported.
      id = R.id.shimmer_loader;
      ShimmerFrameLayout shimmerLoader = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoader == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after both lookups succeed.
      return new ItemSearchFilterModailtyBinding((FrameLayout) rootView, modeIcon, shimmerLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
