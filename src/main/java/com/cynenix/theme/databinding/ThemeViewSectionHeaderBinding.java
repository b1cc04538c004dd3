/*
 * Binds the section header layout, a divider view and a text label, to typed references. inflate
 * places the layout's views into the given parent and binds that parent, so the binding's root is
 * the caller's container. bind looks up the divider before the label; if both are missing, the
 * exception names only the divider's id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView label;

  private ThemeViewSectionHeaderBinding(@NonNull View rootView, @NonNull View headerDivider,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_view_section_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewSectionHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.headerDivider;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup; here that ends in the missing-id exception for the divider.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ThemeViewSectionHeaderBinding(rootView, headerDivider, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
