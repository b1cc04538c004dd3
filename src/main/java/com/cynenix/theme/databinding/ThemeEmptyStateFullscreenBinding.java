/*
 * Binds the full-screen empty state: two brand text views, an image, and primary and secondary
 * buttons, all inflated into a parent the caller supplies. inflate attaches the layout to that
 * parent and then binds it, so the binding's root is the parent and every field is a descendant
 * found by id. bind checks five ids in a fixed order and throws for the first one absent. No
 * binding is built unless all five are found, because the constructor runs only at the end of the
 * block.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeEmptyStateFullscreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Both brand fields are plain text views, told apart only by their ids.
   */
  @NonNull
  public final AppCompatTextView brandAccent;

  @NonNull
  public final AppCompatTextView brandPrimary;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ThemeButton primaryButton;

  @NonNull
  public final ThemeButton secondaryButton;

  private ThemeEmptyStateFullscreenBinding(@NonNull View rootView,
      @NonNull AppCompatTextView brandAccent, @NonNull AppCompatTextView brandPrimary,
      @NonNull AppCompatImageView image, @NonNull ThemeButton primaryButton,
      @NonNull ThemeButton secondaryButton) {
    this.rootView = rootView;
    this.brandAccent = brandAccent;
    this.brandPrimary = brandPrimary;
    this.image = image;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeEmptyStateFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly because the views are attached to parent and bind then searches
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_empty_state_fullscreen, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeEmptyStateFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run brandAccent, brandPrimary, image, primaryButton, then secondaryButton. For
      // example, with image and secondaryButton both missing, the error names image.
      id = R.id.brandAccent;
      AppCompatTextView brandAccent = ViewBindings.findChildViewById(rootView, id);
      if (brandAccent == null) {
        break missingId;
      }

      id = R.id.brandPrimary;
      AppCompatTextView brandPrimary = ViewBindings.findChildViewById(rootView, id);
      if (brandPrimary == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      ThemeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ThemeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This point is reached only after all five lookups have returned non-null views.
      return new ThemeEmptyStateFullscreenBinding(rootView, brandAccent, brandPrimary, image,
          primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
