/*
 * Gives typed access to the views of the theme_view_bottomsheet layout. inflate adds that layout's
 * views to a caller-supplied parent and hands the parent to bind. bind looks up eight child views
 * by id and stores them, with the root, in final fields. The private constructor is only called by
 * bind, after every lookup has succeeded, so a returned binding never holds a null view. A missing
 * view stops binding with a NullPointerException that names the first absent id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.tabbar.ThemeTabBarView;
import com.cynenix.theme.widget.ThemeSearchField;

public final class ThemeViewBottomsheetBinding implements ViewBinding {
  /**
   * The view that bind was given. After inflate, this is the caller's parent group rather than a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 content;

  @NonNull
  public final ThemeSearchField fragmentMainSearchField;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ThemeBaselineGridTextView headerPrimary;

  @NonNull
  public final ThemeBaselineGridTextView headerSecondary;

  @NonNull
  public final View notch;

  @NonNull
  public final FragmentContainerView staticContent;

  @NonNull
  public final ThemeTabBarView tabBar;

  private ThemeViewBottomsheetBinding(@NonNull View rootView, @NonNull ViewPager2 content,
      @NonNull ThemeSearchField fragmentMainSearchField, @NonNull ConstraintLayout header,
      @NonNull ThemeBaselineGridTextView headerPrimary,
      @NonNull ThemeBaselineGridTextView headerSecondary, @NonNull View notch,
      @NonNull FragmentContainerView staticContent, @NonNull ThemeTabBarView tabBar) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentMainSearchField = fragmentMainSearchField;
    this.header = header;
    this.headerPrimary = headerPrimary;
    this.headerSecondary = headerSecondary;
    this.notch = notch;
    this.staticContent = staticContent;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this check fails early with the argument's name
    // instead of failing later inside the inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument call attaches the inflated views to it. That is
    // why bind searches from the parent, and why the View returned here is not kept.
    inflater.inflate(R.layout.theme_view_bottomsheet, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.content;
      // Lookups run in the declared order over the views below rootView. A view found under this
      // id but of another class raises ClassCastException on the cast, not the
      // NullPointerException below.
      ViewPager2 content = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fragmentMainSearchField;
      ThemeSearchField fragmentMainSearchField = (ThemeSearchField) ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainSearchField == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_primary;
      ThemeBaselineGridTextView headerPrimary = (ThemeBaselineGridTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerPrimary == null) {
        break missingId;
      }

      id = R.id.header_secondary;
      ThemeBaselineGridTextView headerSecondary = (ThemeBaselineGridTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerSecondary == null) {
        break missingId;
      }

      id = R.id.notch;
      // notch is typed as a plain View, so there is no cast and a view of any class with this id
      // is accepted.
      View notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.static_content;
      FragmentContainerView staticContent = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (staticContent == null) {
        break missingId;
      }

      id = R.id.tabBar;
      ThemeTabBarView tabBar = (ThemeTabBarView) ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      return new ThemeViewBottomsheetBinding(rootView, content, fragmentMainSearchField, header,
          headerPrimary, headerSecondary, notch, staticContent, tabBar);
    }
    // Example: if the layout lacked both header and notch, the content and fragmentMainSearchField
    // lookups pass. The header lookup then breaks out with id still equal to R.id.header, so the
    // message names header, not notch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
