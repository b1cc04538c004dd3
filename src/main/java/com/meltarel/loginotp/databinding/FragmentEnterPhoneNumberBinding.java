/*
 * Binds a CoordinatorLayout-rooted view tree to seven typed views, among them a second
 * CoordinatorLayout named content, plus a toolbar, title, body, input layout, edit field and
 * request-code button. bind() accepts an already inflated view, resolves each id under it in a
 * fixed order, and constructs the binding only when every lookup succeeds. The first failing id
 * stops the search and is reported by resource name in a NullPointerException, so one call never
 * lists more than one missing view.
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
import com.cynenix.theme.widget.ThemeButtonLoader;
import com.cynenix.theme.widget.ThemeToolbar;

public final class FragmentEnterPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * Looked up by R.id.content, separately from rootView, though both have the type
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final ThemeButtonLoader requestCodeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ThemeToolbar toolbar;

  private FragmentEnterPhoneNumberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView body, @NonNull CoordinatorLayout content, @NonNull TextInputEditText edit,
      @NonNull TextInputLayout input, @NonNull ThemeButtonLoader requestCodeButton,
      @NonNull TextView title, @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.body = body;
    this.content = content;
    this.edit = edit;
    this.input = input;
    this.requestCodeButton = requestCodeButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPhoneNumberBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // Order here is body, content, edit, input, requestCodeButton, title, toolbar; for example,
      // if only toolbar is absent, six lookups succeed before the throw.
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      CoordinatorLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of the root to CoordinatorLayout is unchecked; a root of another type fails with
      // ClassCastException after all seven children were found.
      return new FragmentEnterPhoneNumberBinding((CoordinatorLayout) rootView, body, content, edit,
          input, requestCodeButton, title, toolbar);
    }
    // This line is reached only through a break, so id always holds the id of a lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
