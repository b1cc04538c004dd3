/*
 * Gives typed access to the load-more list item's views: a load-more ThemeButton, a Material
 * CircularProgressIndicator, and an error container with its text and retry ThemeButton. inflate
 * attaches the layout's views to a required parent and binds that parent, so the parent is the
 * root. bind returns only when all five children are present, and otherwise throws with the
 * missing child's resource name.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeLoadMoreListItemBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout errorViewContainer;

  @NonNull
  public final ThemeButton loadMoreButton;

  @NonNull
  public final ThemeButton loadMoreErrorRetryButton;

  @NonNull
  public final CircularProgressIndicator loader;

  private ThemeLoadMoreListItemBinding(@NonNull View rootView, @NonNull TextView errorTextView,
      @NonNull LinearLayout errorViewContainer, @NonNull ThemeButton loadMoreButton,
      @NonNull ThemeButton loadMoreErrorRetryButton,
      @NonNull CircularProgressIndicator loader) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
    this.errorViewContainer = errorViewContainer;
    this.loadMoreButton = loadMoreButton;
    this.loadMoreErrorRetryButton = loadMoreErrorRetryButton;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLoadMoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time, so a null fails here with a
    // clear message rather than later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_load_more_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeLoadMoreListItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // The five IDs are tried in this order; e.g. with only loader missing, four lookups succeed,
    // the fifth breaks out, and the exception names loader.
    missingId: {
      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.error_view_container;
      LinearLayout errorViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContainer == null) {
        break missingId;
      }

      id = R.id.load_more_button;
      ThemeButton loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.load_more_error_retry_button;
      ThemeButton loadMoreErrorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreErrorRetryButton == null) {
        break missingId;
      }

      id = R.id.loader;
      // The assignment casts the found view to CircularProgressIndicator, so a view of another
      // class under this ID throws ClassCastException, not the missing-ID exception.
      CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new ThemeLoadMoreListItemBinding(rootView, errorTextView, errorViewContainer,
          loadMoreButton, loadMoreErrorRetryButton, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
