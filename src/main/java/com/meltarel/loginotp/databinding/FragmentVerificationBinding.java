/*
 * Binds a CoordinatorLayout-rooted view tree to seven typed views: an appbar, a body text, a code
 * input layout with its edit field, two ThemeButtonLoader buttons and a resend TextView. bind()
 * searches an already inflated view for each id in turn and returns a binding holding all seven
 * only when none is missing. The first missing id aborts the search and is thrown as a
 * NullPointerException naming its resource. The fields are public and final, so callers read them
 * directly and cannot replace them.
 */
package com.meltarel.loginotp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meltarel.loginotp.R;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.theme.widget.ThemeButtonLoader;

public final class FragmentVerificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final TextInputLayout codeInput;

  @NonNull
  public final ThemeButtonLoader openClientButton;

  @NonNull
  public final TextView resendButton;

  /**
   * submitButton and openClientButton share the ThemeButtonLoader type, so only the field name
   * tells them apart.
   */
  @NonNull
  public final ThemeButtonLoader submitButton;

  private FragmentVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull TextView body, @NonNull TextInputEditText codeEditText,
      @NonNull TextInputLayout codeInput, @NonNull ThemeButtonLoader openClientButton,
      @NonNull TextView resendButton, @NonNull ThemeButtonLoader submitButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.body = body;
    this.codeEditText = codeEditText;
    this.codeInput = codeInput;
    this.openClientButton = openClientButton;
    this.resendButton = resendButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // Checked in order appbar, body, codeEditText, codeInput, openClientButton, resendButton,
      // submitButton; for example, with openClientButton and submitButton both absent, the
      // exception names openClientButton.
      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.codeInput;
      TextInputLayout codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.openClientButton;
      ThemeButtonLoader openClientButton = ViewBindings.findChildViewById(rootView, id);
      if (openClientButton == null) {
        break missingId;
      }

      id = R.id.resendButton;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      ThemeButtonLoader submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Only child ids are verified; the root is cast to CoordinatorLayout and throws
      // ClassCastException if the inflated root has another type.
      return new FragmentVerificationBinding((CoordinatorLayout) rootView, appbar, body,
          codeEditText, codeInput, openClientButton, resendButton, submitButton);
    }
    // Control arrives here only by a break, so id is the first id whose lookup returned null, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
