package com.meltarel.search.places.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.meltarel.search.places.R;
import com.cynenix.theme.widget.ThemeInfoMessageView;
import com.cynenix.theme.widget.ThemeInlineErrorState;
import com.cynenix.theme.widget.ThemeSearchHeader;

/**
 * Holds typed references to the twelve child views of the places-search screen plus its
 * CoordinatorLayout root. bind() looks each child up by id in field order inside a labelled block,
 * and the first lookup that returns null sends control past the block. There the current id is
 * turned into a resource name and thrown in a NullPointerException. When every lookup succeeds,
 * the root is cast and all references are passed to the private constructor in one call. The
 * fields are final, so a binding stays tied to the view it was made from.
 */
public final class SearchuiFragmentPlacesSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageButton closeAction;

  /**
   * A ComposeView, so its content comes from Compose rather than from child views; bind() only
   * checks that it exists.
   */
  @NonNull
  public final ComposeView emptyView;

  @NonNull
  public final ThemeInfoMessageView errorView;

  /**
   * A LinearLayout looked up under the googleSearchDataSource id. Like every other field, it must
   * be present or bind() throws.
   */
  @NonNull
  public final LinearLayout googleSearchDataSource;

  /**
   * A second error view, separate from errorView; both are required, even though a screen may show
   * only one at a time.
   */
  @NonNull
  public final ThemeInlineErrorState horizontalErrorView;

  /**
   * A FrameLayout container. The binding only finds it and adds nothing to it.
   */
  @NonNull
  public final FrameLayout pinSelectionMapContainer;

  /**
   * The overlay is bound like any other child, and its visibility is left to whoever uses the
   * binding.
   */
  @NonNull
  public final RelativeLayout progressOverlay;

  @NonNull
  public final ThemeSearchHeader searchHeader;

  @NonNull
  public final FrameLayout suggestionContent;

  /**
   * The suggestion list. It is a separate id from suggestionContent, so the two are found and
   * required independently.
   */
  @NonNull
  public final RecyclerView suggestionRecyclerView;

  @NonNull
  public final MaterialCardView toolbar;

  private SearchuiFragmentPlacesSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageButton closeAction,
      @NonNull ComposeView emptyView, @NonNull ThemeInfoMessageView errorView,
      @NonNull LinearLayout googleSearchDataSource,
      @NonNull ThemeInlineErrorState horizontalErrorView,
      @NonNull FrameLayout pinSelectionMapContainer, @NonNull RelativeLayout progressOverlay,
      @NonNull ThemeSearchHeader searchHeader, @NonNull FrameLayout suggestionContent,
      @NonNull RecyclerView suggestionRecyclerView, @NonNull MaterialCardView toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeAction = closeAction;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.googleSearchDataSource = googleSearchDataSource;
    this.horizontalErrorView = horizontalErrorView;
    this.pinSelectionMapContainer = pinSelectionMapContainer;
    this.progressOverlay = progressOverlay;
    this.searchHeader = searchHeader;
    this.suggestionContent = suggestionContent;
    this.suggestionRecyclerView = suggestionRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchuiFragmentPlacesSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup is what lets the code after the block report exactly which
    // view was missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.closeAction;
      AppCompatImageButton closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      // The lookup is by id only; findChildViewById is generic, so a view of the wrong type under
      // this id would fail with a ClassCastException at this assignment.
      id = R.id.emptyView;
      ComposeView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ThemeInfoMessageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.googleSearchDataSource;
      LinearLayout googleSearchDataSource = ViewBindings.findChildViewById(rootView, id);
      if (googleSearchDataSource == null) {
        break missingId;
      }

      id = R.id.horizontalErrorView;
      ThemeInlineErrorState horizontalErrorView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalErrorView == null) {
        break missingId;
      }

      id = R.id.pinSelectionMapContainer;
      FrameLayout pinSelectionMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinSelectionMapContainer == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      RelativeLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      ThemeSearchHeader searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      // suggestionContent and pinSelectionMapContainer are both FrameLayouts. A mix-up between
      // them would not be caught by type, only by id.
      id = R.id.suggestionContent;
      FrameLayout suggestionContent = ViewBindings.findChildViewById(rootView, id);
      if (suggestionContent == null) {
        break missingId;
      }

      id = R.id.suggestionRecyclerView;
      RecyclerView suggestionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRecyclerView == null) {
        break missingId;
      }

      // toolbar is the last of the twelve lookups. Past it, every field is known to be non-null.
      id = R.id.toolbar;
      MaterialCardView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups succeed. A root that is not a
      // CoordinatorLayout fails with ClassCastException rather than with the missing-view message.
      return new SearchuiFragmentPlacesSearchBinding((CoordinatorLayout) rootView, appBarLayout,
          closeAction, emptyView, errorView, googleSearchDataSource, horizontalErrorView,
          pinSelectionMapContainer, progressOverlay, searchHeader, suggestionContent,
          suggestionRecyclerView, toolbar);
    }
    // Example: if every view up to progressOverlay is found but searchHeader is not, id holds the
    // searchHeader id, and the exception message ends in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
