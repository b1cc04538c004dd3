/*
 * Wraps an inflated subscription-details screen layout: a coordinator root plus three required
 * children, which are the app bar, a copy text view and the details list. Callers pass an already
 * inflated view to bind. It finds each child by ID and returns an object whose public fields hold
 * those children, with getRoot giving back the root. A missing child stops binding with an
 * exception, so a partly filled object is never returned.
 */
package com.meltarel.subscriptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.subscriptions.R;
import com.cynenix.theme.widget.ThemeAppbar;

public final class FragmentSubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final AppCompatTextView copyText;

  @NonNull
  public final RecyclerView rvSubscriptionDetails;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all three
   * lookups succeeded.
   */
  private FragmentSubscriptionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull AppCompatTextView copyText,
      @NonNull RecyclerView rvSubscriptionDetails) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.copyText = copyText;
    this.rvSubscriptionDetails = rvSubscriptionDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.copyText;
      AppCompatTextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.rvSubscriptionDetails;
      RecyclerView rvSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionDetails == null) {
        break missingId;
      }

      // The cast requires the passed root to be a CoordinatorLayout; any other view type fails
      // here with a ClassCastException even when every child was found.
      return new FragmentSubscriptionDetailsBinding((CoordinatorLayout) rootView, appbar, copyText,
          rvSubscriptionDetails);
    }
    // Reached only by break, with id still set to the lookup that failed. For example, if appbar
    // is present but copyText is not, the message names copyText, and rvSubscriptionDetails is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
