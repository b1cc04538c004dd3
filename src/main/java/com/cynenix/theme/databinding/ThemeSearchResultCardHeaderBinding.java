/*
 * Binds the search result card header layout, made of two baseline-grid text views and a spacer,
 * to typed fields. inflate puts the content into the caller's parent and binds against that
 * parent. bind finds the three ids in order and either returns an immutable holder or throws with
 * the resource name of the first one missing.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeBaselineGridTextView;

/**
 * The root is the parent given to inflate, or whatever view was passed to bind, so it is typed
 * only as View.
 */
public final class ThemeSearchResultCardHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeBaselineGridTextView searchResultCardDeparture;

  @NonNull
  public final ThemeBaselineGridTextView searchResultCardDuration;

  @NonNull
  public final Space searchResultCardSpacer;

  private ThemeSearchResultCardHeaderBinding(@NonNull View rootView,
      @NonNull ThemeBaselineGridTextView searchResultCardDeparture,
      @NonNull ThemeBaselineGridTextView searchResultCardDuration,
      @NonNull Space searchResultCardSpacer) {
    this.rootView = rootView;
    this.searchResultCardDeparture = searchResultCardDeparture;
    this.searchResultCardDuration = searchResultCardDuration;
    this.searchResultCardSpacer = searchResultCardSpacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSearchResultCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the content to parent, and bind then searches parent, so both steps must
    // use the same view.
    inflater.inflate(R.layout.theme_search_result_card_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeSearchResultCardHeaderBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // If departure and duration are found but the spacer is missing, id holds
    // R.id.search_result_card_spacer when the block is left, and that name is reported.
    missingId: {
      id = R.id.search_result_card_departure;
      ThemeBaselineGridTextView searchResultCardDeparture = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCardDeparture == null) {
        break missingId;
      }

      id = R.id.search_result_card_duration;
      ThemeBaselineGridTextView searchResultCardDuration = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCardDuration == null) {
        break missingId;
      }

      id = R.id.search_result_card_spacer;
      Space searchResultCardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCardSpacer == null) {
        break missingId;
      }

      return new ThemeSearchResultCardHeaderBinding(rootView, searchResultCardDeparture,
          searchResultCardDuration, searchResultCardSpacer);
    }
    // Reached only through break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
