/*
 * Binds a ConstraintLayout-rooted view tree to five typed views: an appbar, a body text, an input
 * layout with its edit field, and a request-code button. bind() takes an already inflated view,
 * looks up each id under it in declaration order, and builds the binding only when all five are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.meltarel.loginotp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meltarel.loginotp.R;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.theme.widget.ThemeButtonLoader;

public final class FragmentEnterEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final ThemeButtonLoader requestCodeButton;

  private FragmentEnterEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull TextView body, @NonNull TextInputEditText edit,
      @NonNull TextInputLayout input, @NonNull ThemeButtonLoader requestCodeButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.body = body;
    this.edit = edit;
    this.input = input;
    this.requestCodeButton = requestCodeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterEmailBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // Ids are checked appbar, body, edit, input, requestCodeButton; for example, with both edit
      // and input absent, only edit is named in the exception.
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

      id = R.id.edit;
      TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.requestCodeButton;
      ThemeButtonLoader requestCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCodeButton == null) {
        break missingId;
      }

      // Only the children are checked; rootView itself is cast to ConstraintLayout and throws
      // ClassCastException if it is another type.
      return new FragmentEnterEmailBinding((ConstraintLayout) rootView, appbar, body, edit, input,
          requestCodeButton);
    }
    // getResourceName resolves the id to its package:type/entry name, so the message identifies
    // the view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
