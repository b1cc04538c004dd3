/*
 * Binds a dialog layout rooted in a ConstraintLayout, holding title and message text, a scrollable
 * body, a button container, three buttons and a loading indicator. Only bind is offered, so the
 * caller inflates the layout elsewhere and passes its root in. bind searches nine ids in
 * alphabetical field order and throws a NullPointerException naming the first one not found. The
 * root is cast to ConstraintLayout only when the result is built, and every field is final and set
 * once.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeLoadingIndicator;

public final class ThemeFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bodyContent and buttonContainer are both LinearLayouts, so only their ids tell them apart.
   */
  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ThemeLoadingIndicator loadingIndicator;

  @NonNull
  public final TextView message;

  @NonNull
  public final ThemeButton primaryButton;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final ThemeButton secondaryButton;

  @NonNull
  public final ThemeButton ternaryButton;

  @NonNull
  public final TextView title;

  private ThemeFragmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bodyContent, @NonNull LinearLayout buttonContainer,
      @NonNull ThemeLoadingIndicator loadingIndicator, @NonNull TextView message,
      @NonNull ThemeButton primaryButton, @NonNull NestedScrollView scrollableContent,
      @NonNull ThemeButton secondaryButton, @NonNull ThemeButton ternaryButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.buttonContainer = buttonContainer;
    this.loadingIndicator = loadingIndicator;
    this.message = message;
    this.primaryButton = primaryButton;
    this.scrollableContent = scrollableContent;
    this.secondaryButton = secondaryButton;
    this.ternaryButton = ternaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already contain every required child, since bind inflates nothing.
   */
  @NonNull
  public static ThemeFragmentDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, so required views nested at any
      // depth are still found.
      id = R.id.bodyContent;
      LinearLayout bodyContent = ViewBindings.findChildViewById(rootView, id);
      if (bodyContent == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ThemeLoadingIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ThemeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // scrollableContent is looked up after message and primaryButton, so a layout missing both
      // primaryButton and scrollableContent reports primaryButton.
      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ThemeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.ternaryButton;
      ThemeButton ternaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ternaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all nine lookups, so a root of another type passes
      // every lookup and then fails here with a ClassCastException.
      return new ThemeFragmentDialogBinding((ConstraintLayout) rootView, bodyContent, buttonContainer,
          loadingIndicator, message, primaryButton, scrollableContent, secondaryButton, ternaryButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
