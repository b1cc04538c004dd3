/*
 * Exposes the description text and the image of an empty-state layout that is inflated into a
 * parent the caller supplies. inflate attaches the views to that parent and binds it, so getRoot
 * returns the caller's view group and both fields are descendants found by id. A missing view ends
 * bind with a NullPointerException naming its resource.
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

public final class ThemeEmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView image;

  private ThemeEmptyStateBinding(@NonNull View rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views are attached to parent, the parent, not the inflated layout, is the search
    // root that bind receives.
    inflater.inflate(R.layout.theme_empty_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // description is checked before image, so if both are absent only description is reported.
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ThemeEmptyStateBinding(rootView, description, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
