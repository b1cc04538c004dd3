/*
 * Binds the profile-info screen's layout. bind looks up an app bar, a coordinator container and
 * four text views under a given root view. It wraps them in an immutable holder, with the root
 * cast to ConstraintLayout, and getRoot returns that root. The private constructor only stores
 * references, so every instance comes from bind with all six children already found and non-null.
 * Callers inflate the layout themselves and pass its root to bind before touching any field.
 */
package com.cynenix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.user.R;

public final class UserFragmentProfileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final CoordinatorLayout containerText;

  @NonNull
  public final MaterialTextView textParagraph1;

  @NonNull
  public final MaterialTextView textParagraph2;

  @NonNull
  public final MaterialTextView textParagraph3;

  @NonNull
  public final MaterialTextView textParagraph4;

  private UserFragmentProfileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull CoordinatorLayout containerText,
      @NonNull MaterialTextView textParagraph1, @NonNull MaterialTextView textParagraph2,
      @NonNull MaterialTextView textParagraph3, @NonNull MaterialTextView textParagraph4) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.containerText = containerText;
    this.textParagraph1 = textParagraph1;
    this.textParagraph2 = textParagraph2;
    this.textParagraph3 = textParagraph3;
    this.textParagraph4 = textParagraph4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentProfileInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // The labelled block runs the six lookups in layout order. The first null result breaks out
    // with id still holding that view's id and skips the remaining lookups, so only the earliest
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.containerText;
      CoordinatorLayout containerText = ViewBindings.findChildViewById(rootView, id);
      if (containerText == null) {
        break missingId;
      }

      id = R.id.textParagraph1;
      MaterialTextView textParagraph1 = ViewBindings.findChildViewById(rootView, id);
      if (textParagraph1 == null) {
        break missingId;
      }

      id = R.id.textParagraph2;
      MaterialTextView textParagraph2 = ViewBindings.findChildViewById(rootView, id);
      if (textParagraph2 == null) {
        break missingId;
      }

      id = R.id.textParagraph3;
      MaterialTextView textParagraph3 = ViewBindings.findChildViewById(rootView, id);
      if (textParagraph3 == null) {
        break missingId;
      }

      id = R.id.textParagraph4;
      MaterialTextView textParagraph4 = ViewBindings.findChildViewById(rootView, id);
      if (textParagraph4 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout, even though every child was found.
      return new UserFragmentProfileInfoBinding((ConstraintLayout) rootView, appbar, containerText,
          textParagraph1, textParagraph2, textParagraph3, textParagraph4);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form. For example, a
    // missing fourth paragraph yields a message naming R.id.textParagraph4's entry rather than an
    // integer that is hard to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
