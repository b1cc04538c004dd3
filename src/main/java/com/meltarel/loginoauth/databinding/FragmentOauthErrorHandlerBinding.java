/*
 * Binds a ConstraintLayout-rooted view tree to eight typed child references so callers avoid
 * repeated lookups. bind() searches rootView for each required id in a fixed order, and either
 * constructs the binding with all eight views or throws on the first one it cannot find. Once
 * built, the fields are final and never re-resolved, so the binding stays tied to that one view
 * tree.
 */
package com.meltarel.loginoauth.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.loginoauth.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeLoadingIndicator;

public final class FragmentOauthErrorHandlerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final AppCompatTextView title;

  /**
   * Private, so every instance comes from bind(), which has found all arguments non-null.
   */
  private FragmentOauthErrorHandlerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bodyContent, @NonNull LinearLayout buttonContainer,
      @NonNull ThemeLoadingIndicator loadingIndicator, @NonNull TextView message,
      @NonNull ThemeButton primaryButton, @NonNull NestedScrollView scrollableContent,
      @NonNull ThemeButton secondaryButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.buttonContainer = buttonContainer;
    this.loadingIndicator = loadingIndicator;
    this.message = message;
    this.primaryButton = primaryButton;
    this.scrollableContent = scrollableContent;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOauthErrorHandlerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, while the
    // successful path returns from inside it.
    missingId: {
      id = R.id.bodyContent;
      // Lookup order decides which missing id is reported when several are absent.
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

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here
      // even after all children were found.
      return new FragmentOauthErrorHandlerBinding((ConstraintLayout) rootView, bodyContent,
          buttonContainer, loadingIndicator, message, primaryButton, scrollableContent,
          secondaryButton, title);
    }
    // Example: if bodyContent exists but buttonContainer does not, id is R.id.buttonContainer,
    // getResourceName turns it into the package:id/buttonContainer form, and later ids such as
    // loadingIndicator are never checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
