/*
 * Binds a floating action button, a badge view and an anchor view that a layout inflates into a
 * parent the caller gives. inflate attaches them first and then binds the parent, so all three
 * fields point to views inside that parent and getRoot returns it. bind throws a
 * NullPointerException naming the first id, in lookup order, that has no matching child.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynenix.theme.R;
import com.cynenix.theme.badge.ThemeBadgeView;

public final class ThemeBadgeFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton filterButton;

  @NonNull
  public final ThemeBadgeView statusBadge;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View verticalAnchor;

  private ThemeBadgeFloatingActionButtonBinding(@NonNull View rootView,
      @NonNull FloatingActionButton filterButton, @NonNull ThemeBadgeView statusBadge,
      @NonNull View verticalAnchor) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.statusBadge = statusBadge;
    this.verticalAnchor = verticalAnchor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBadgeFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front so a null parent fails with the message "parent" before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_badge_floating_action_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeBadgeFloatingActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run filterButton, then statusBadge, then verticalAnchor. For example, if only
      // statusBadge is missing, the message names statusBadge and verticalAnchor is never
      // searched.
      id = R.id.filterButton;
      FloatingActionButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      ThemeBadgeView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.verticalAnchor;
      View verticalAnchor = ViewBindings.findChildViewById(rootView, id);
      if (verticalAnchor == null) {
        break missingId;
      }

      return new ThemeBadgeFloatingActionButtonBinding(rootView, filterButton, statusBadge,
          verticalAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
