/*
 * Binds a country-selection screen whose LinearLayout root holds a recycler view list and a
 * toolbar. Only bind exists, so the layout is inflated elsewhere and its root is passed in.
 * Lookups go list first, then toolbar, and the first one missing is named in the thrown
 * NullPointerException.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeToolbar;

public final class ThemeFragmentSelectCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ThemeToolbar toolbar;

  private ThemeFragmentSelectCountryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeFragmentSelectCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If list is absent, toolbar is never searched and the error names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children have been found.
      return new ThemeFragmentSelectCountryBinding((LinearLayout) rootView, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
