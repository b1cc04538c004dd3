/*
 * Gives typed access to the three child views of the theme_info_message layout: a TextView used as
 * a button, an image and a message text. inflate places the layout's views straight into a
 * required parent and then binds to that parent, so the parent itself is the root. bind finds each
 * child by ID in a fixed order and throws on the first one that is absent.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeInfoMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView infoMessageButton;

  @NonNull
  public final AppCompatImageView infoMessageImage;

  @NonNull
  public final AppCompatTextView infoMessageMessage;

  private ThemeInfoMessageBinding(@NonNull View rootView, @NonNull TextView infoMessageButton,
      @NonNull AppCompatImageView infoMessageImage,
      @NonNull AppCompatTextView infoMessageMessage) {
    this.rootView = rootView;
    this.infoMessageButton = infoMessageButton;
    this.infoMessageImage = infoMessageImage;
    this.infoMessageMessage = infoMessageMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, before inflation,
    // with the argument's name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to it, which
    // is why parent, not the returned view, is bound.
    inflater.inflate(R.layout.theme_info_message, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeInfoMessageBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.info_message_button;
      TextView infoMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageButton == null) {
        break missingId;
      }

      id = R.id.info_message_image;
      AppCompatImageView infoMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageImage == null) {
        break missingId;
      }

      id = R.id.info_message_message;
      AppCompatTextView infoMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageMessage == null) {
        break missingId;
      }

      return new ThemeInfoMessageBinding(rootView, infoMessageButton, infoMessageImage,
          infoMessageMessage);
    }
    // Turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
