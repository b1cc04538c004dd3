/*
 * Binds the search filter layout's CoordinatorLayout root to its app bar and settings
 * RecyclerView. bind fails with the name of the first id it cannot find.
 */
package com.cynenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeAppbar;

public final class FragmentSearchFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields it has no lookup, because bind receives it
   * directly.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final RecyclerView filterSettingsRecyclerview;

  private FragmentSearchFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull RecyclerView filterSettingsRecyclerview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.filterSettingsRecyclerview = filterSettingsRecyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the RecyclerView, so if both are absent the message names the app bar.
      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Found only after the app bar. The root cast happens last, in the constructor call, so a
      // wrong root type surfaces only once both children exist.
      id = R.id.filter_settings_recyclerview;
      RecyclerView filterSettingsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (filterSettingsRecyclerview == null) {
        break missingId;
      }

      return new FragmentSearchFilterBinding((CoordinatorLayout) rootView, appbar,
          filterSettingsRecyclerview);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
