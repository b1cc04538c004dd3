/*
 * Holds the collapsing toolbar and the toolbar of an app bar layout whose views are inflated
 * straight into a parent the caller gives. inflate adds them to that parent and then binds the
 * parent itself, so getRoot returns the caller's view group rather than a view created here. bind
 * looks each view up by id in a fixed order and stops at the first one missing.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cynenix.theme.R;

public final class ThemeAppbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  private ThemeAppbarBinding(@NonNull View rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are attached to it, so null is rejected
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_appbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeAppbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first view not found,
    // and later ids are never tried.
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ThemeAppbarBinding(rootView, collapsingToolbar, toolbar);
    }
    // Example: if collapsingToolbar is found but toolbar is absent, id is R.id.toolbar and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
