/*
 * Wraps a tab bar item whose root is a LinearLayout holding duration and price labels, a selector
 * image and two plain Views, skeletonDuration and skeletonPrice. Only bind exists, so the caller
 * inflates the layout and passes its root. bind casts the root, then looks up the five children in
 * order and builds the binding only if each one is found. The root is exposed twice, through
 * getRoot and as container.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewTabbarItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelDuration;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final ImageView selector;

  /**
   * Typed only as View, so bind accepts any view class under this id and no ClassCastException can
   * come from this lookup.
   */
  @NonNull
  public final View skeletonDuration;

  @NonNull
  public final View skeletonPrice;

  private ThemeViewTabbarItemLabelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView labelDuration,
      @NonNull TextView labelPrice, @NonNull ImageView selector,
      @NonNull View skeletonDuration, @NonNull View skeletonPrice) {
    this.rootView = rootView;
    this.container = container;
    this.labelDuration = labelDuration;
    this.labelPrice = labelPrice;
    this.selector = selector;
    this.skeletonDuration = skeletonDuration;
    this.skeletonPrice = skeletonPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewTabbarItemLabelBinding bind(@NonNull View rootView) {
    // Casting first means a root of another class fails with ClassCastException before any child
    // is checked, rather than with the missing-id message.
    LinearLayout container = (LinearLayout) rootView;

    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.labelDuration;
      TextView labelDuration = ViewBindings.findChildViewById(rootView, id);
      if (labelDuration == null) {
        break missingId;
      }

      id = R.id.labelPrice;
      TextView labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.skeletonDuration;
      View skeletonDuration = ViewBindings.findChildViewById(rootView, id);
      if (skeletonDuration == null) {
        break missingId;
      }

      id = R.id.skeletonPrice;
      View skeletonPrice = ViewBindings.findChildViewById(rootView, id);
      if (skeletonPrice == null) {
        break missingId;
      }

      // The root is cast again here and is the same object as container, so the binding holds one
      // LinearLayout under two names.
      return new ThemeViewTabbarItemLabelBinding((LinearLayout) rootView, container, labelDuration,
          labelPrice, selector, skeletonDuration, skeletonPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
