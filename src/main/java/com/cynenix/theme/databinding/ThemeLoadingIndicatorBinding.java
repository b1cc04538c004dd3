/*
 * Binds the views of the loading indicator layout to typed fields so callers can reach them
 * without repeated lookups. inflate builds the layout from its resource, attaches it if asked, and
 * hands the root to bind. bind finds each required child by id in a fixed order. It then either
 * builds the holder or throws, naming the first id it could not find. The holder keeps no state
 * beyond the view references it captures once.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cynenix.theme.R;

/**
 * Immutable holder whose fields are each set once in the private constructor, so instances only
 * come from bind, either directly or through inflate.
 */
public final class ThemeLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView error;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final CircularProgressIndicator loadingSmall;

  @NonNull
  public final AppCompatImageView success;

  @NonNull
  public final AppCompatTextView textLoader;

  private ThemeLoadingIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView error, @NonNull CircularProgressIndicator loading,
      @NonNull FrameLayout loadingContainer, @NonNull CircularProgressIndicator loadingSmall,
      @NonNull AppCompatImageView success, @NonNull AppCompatTextView textLoader) {
    this.rootView = rootView;
    this.error = error;
    this.loading = loading;
    this.loadingContainer = loadingContainer;
    this.loadingSmall = loadingSmall;
    this.success = success;
    this.textLoader = textLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, while the
    // attach step below stays under the caller's control. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.theme_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeLoadingIndicatorBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below it; the
    // return inside runs only when all six views are found. For example, if error is found but
    // loading is not, id still holds R.id.loading and the message names that entry.
    missingId: {
      id = R.id.error;
      AppCompatImageView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingSmall;
      CircularProgressIndicator loadingSmall = ViewBindings.findChildViewById(rootView, id);
      if (loadingSmall == null) {
        break missingId;
      }

      id = R.id.success;
      AppCompatImageView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.textLoader;
      AppCompatTextView textLoader = ViewBindings.findChildViewById(rootView, id);
      if (textLoader == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails with a ClassCastException rather than the missing-view message.
      return new ThemeLoadingIndicatorBinding((ConstraintLayout) rootView, error, loading,
          loadingContainer, loadingSmall, success, textLoader);
    }
    // Reached only through break, with id holding the lookup that failed; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
