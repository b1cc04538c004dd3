/*
 * Wraps a tab bar item whose root view is itself a FrameLayout and finds its selector image among
 * the root's descendants. There is no inflate here, so callers inflate the layout themselves and
 * pass its root to bind.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewTabbarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView selector;

  private ThemeViewTabbarItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView selector) {
    this.rootView = rootView;
    this.container = container;
    this.selector = selector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewTabbarItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException. After the cast, container and the root field are the same object.
    FrameLayout container = (FrameLayout) rootView;

    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      return new ThemeViewTabbarItemBinding((FrameLayout) rootView, container, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
