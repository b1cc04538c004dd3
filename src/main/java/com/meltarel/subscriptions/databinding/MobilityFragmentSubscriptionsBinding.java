/*
 * Wraps the subscriptions list screen layout: a constraint-layout root with four required
 * children, which are an app bar, an empty-state view, a loading indicator and a recycler view.
 * bind takes an already inflated view and searches for the children in a fixed order. It either
 * returns a binding with every field set, or throws an exception naming the first child it could
 * not find.
 */
package com.meltarel.subscriptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.subscriptions.R;
import com.cynenix.theme.ThemeEmptyState;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.theme.widget.ThemeLoadingIndicator;

public final class MobilityFragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final ThemeEmptyState emptyState;

  @NonNull
  public final ThemeLoadingIndicator loadingIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after all four children were found.
   */
  private MobilityFragmentSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull ThemeEmptyState emptyState,
      @NonNull ThemeLoadingIndicator loadingIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyState = emptyState;
    this.loadingIndicator = loadingIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilityFragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The lookup order (appbar, emptyState, loadingIndicator, recyclerView) decides which ID is
    // reported when more than one child is missing. For example, if both emptyState and
    // recyclerView are absent, only emptyState appears in the message.
    missingId: {
      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emptyState;
      ThemeEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ThemeLoadingIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws here.
      return new MobilityFragmentSubscriptionsBinding((ConstraintLayout) rootView, appbar,
          emptyState, loadingIndicator, recyclerView);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
