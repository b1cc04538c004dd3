/*
 * Holds typed references to every view of the via-search screen, whose root is a
 * CoordinatorLayout. bind() searches the given root for eleven children by id, in the same order
 * as the fields. Only when all are found does it cast the root and build the binding. Otherwise it
 * leaves the labelled block at the first miss and throws a NullPointerException carrying that id's
 * resource name. getRoot() returns the root passed to bind(), and the public fields never change
 * after construction.
 */
package com.meltarel.search.places.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.meltarel.search.places.R;
import com.cynenix.theme.widget.ThemeInfoMessageView;
import com.cynenix.theme.widget.ThemeSearchInputField;

public final class FragmentViaSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageButton closeAction;

  /**
   * A Guideline marks a position for ConstraintLayout constraints and draws nothing, yet bind()
   * still requires it to be present.
   */
  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final ThemeInfoMessageView error;

  /**
   * loader is the ProgressBar, while loading is a separate RelativeLayout with its own id. Both
   * are looked up and both are required.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final Guideline startGuideLine;

  /**
   * The suggestions list. The binding only locates it; no adapter or layout manager is attached
   * here.
   */
  @NonNull
  public final RecyclerView suggestions;

  @NonNull
  public final MaterialCardView toolbar;

  @NonNull
  public final ThemeSearchInputField viaSearch;

  @NonNull
  public final ConstraintLayout viaSearchContainer;

  private FragmentViaSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageButton closeAction,
      @NonNull Guideline endGuideLine, @NonNull ThemeInfoMessageView error,
      @NonNull ProgressBar loader, @NonNull RelativeLayout loading,
      @NonNull Guideline startGuideLine, @NonNull RecyclerView suggestions,
      @NonNull MaterialCardView toolbar, @NonNull ThemeSearchInputField viaSearch,
      @NonNull ConstraintLayout viaSearchContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeAction = closeAction;
    this.endGuideLine = endGuideLine;
    this.error = error;
    this.loader = loader;
    this.loading = loading;
    this.startGuideLine = startGuideLine;
    this.suggestions = suggestions;
    this.toolbar = toolbar;
    this.viaSearch = viaSearch;
    this.viaSearchContainer = viaSearchContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViaSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so that, when a lookup returns null, the code after the block
    // still knows which id failed.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.close_action;
      AppCompatImageButton closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.end_guide_line;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      // The error message view must exist even when no error is shown, because any missing id
      // makes bind() throw.
      id = R.id.error;
      ThemeInfoMessageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The second guideline, paired with end_guide_line; the same existence rule applies.
      id = R.id.start_guide_line;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.suggestions;
      RecyclerView suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialCardView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The search input field sits inside the toolbar and the container, but each is found on its
      // own id search from the root, not from its parent.
      id = R.id.via_search;
      ThemeSearchInputField viaSearch = ViewBindings.findChildViewById(rootView, id);
      if (viaSearch == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all eleven views were found.
      id = R.id.via_search_container;
      ConstraintLayout viaSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (viaSearchContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a CoordinatorLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentViaSearchBinding((CoordinatorLayout) rootView, appBarLayout, closeAction,
          endGuideLine, error, loader, loading, startGuideLine, suggestions, toolbar, viaSearch,
          viaSearchContainer);
    }
    // Example: if app_bar_layout through via_search are found but via_search_container is not, id
    // holds the via_search_container id, and the message ends in its full resource name, package,
    // type and entry included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
