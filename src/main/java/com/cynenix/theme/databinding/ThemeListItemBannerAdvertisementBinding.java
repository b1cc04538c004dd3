/*
 * Gives typed access to the illustration, title and message views of the
 * theme_list_item_banner_advertisement layout, whose root is a CardView. Unlike the parent-bound
 * variants, inflate creates a standalone root and only optionally attaches it. bind returns a
 * binding whose getRoot is typed as CardView.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeListItemBannerAdvertisementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView illustration;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private ThemeListItemBannerAdvertisementBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView illustration, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.illustration = illustration;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeListItemBannerAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while leaving the attach decision to the flag below; parent may be null only when
    // attachToParent is false, since addView is then called on it.
    View root = inflater.inflate(R.layout.theme_list_item_banner_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeListItemBannerAdvertisementBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.illustration;
      AppCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a CardView; any other root type throws
      // ClassCastException even when all three children exist.
      return new ThemeListItemBannerAdvertisementBinding((CardView) rootView, illustration,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
