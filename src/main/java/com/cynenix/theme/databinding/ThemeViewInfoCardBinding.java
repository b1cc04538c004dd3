/*
 * Binds the theme_view_info_card layout to three typed views. inflate attaches the layout to a
 * parent and then binds that parent. bind finds headline, image and textAlternative in that order
 * and returns a binding only when all three exist. Otherwise it throws a NullPointerException
 * naming the first id that was not found.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewInfoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView textAlternative;

  private ThemeViewInfoCardBinding(@NonNull View rootView, @NonNull TextView headline,
      @NonNull AppCompatImageView image, @NonNull TextView textAlternative) {
    this.rootView = rootView;
    this.headline = headline;
    this.image = image;
    this.textAlternative = textAlternative;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are added to the parent, so the binding's root is the parent and not a
    // fresh view.
    inflater.inflate(R.layout.theme_view_info_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewInfoCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.headline;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      // This cast needs an AppCompatImageView or a subclass; a view of any other class under this
      // id throws ClassCastException.
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textAlternative;
      TextView textAlternative = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAlternative == null) {
        break missingId;
      }

      return new ThemeViewInfoCardBinding(rootView, headline, image, textAlternative);
    }
    // Example: if only image is missing, headline is found first, the second lookup breaks out
    // with id equal to R.id.image, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
