/*
 * Binds a text input row made of a TextInputLayout and its TextInputEditText. It either inflates
 * the row layout into a parent or wraps views already present under a root. inflate attaches the
 * inflated views to the parent and then calls bind on that parent, so the binding's getRoot is the
 * parent itself, not a new child view.
 */
package com.cynenix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynenix.user.R;

public final class UserProfileInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText text;

  private UserProfileInputBinding(@NonNull View rootView, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText text) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller from passing null, so this fails early with the
    // message parent before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.user_profile_input, parent);
    return bind(parent);
  }

  @NonNull
  public static UserProfileInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // A missing inputLayout is reported before text is searched for. No cast is applied here, so
    // any View type is accepted as the root.
    missingId: {
      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new UserProfileInputBinding(rootView, inputLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
