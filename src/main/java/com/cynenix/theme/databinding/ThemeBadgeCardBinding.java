/*
 * Exposes the single multi-line list item of a badge card layout that is inflated directly into a
 * parent the caller supplies. inflate attaches the views to that parent and binds the parent, so
 * the root is the caller's view group and listItem is a descendant found by id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class ThemeBadgeCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeMultiLineListItem listItem;

  private ThemeBadgeCardBinding(@NonNull View rootView, @NonNull ThemeMultiLineListItem listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBadgeCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why bind receives parent
    // rather than the inflated result.
    inflater.inflate(R.layout.theme_badge_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeBadgeCardBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the constructor and reaches the throw, which names the
    // listItem id.
    missingId: {
      id = R.id.listItem;
      ThemeMultiLineListItem listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      return new ThemeBadgeCardBinding(rootView, listItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
