/*
 * Gives typed access to the four child views of the theme_inline_error_state layout: a
 * ThemeButton, an icon, a title and an error text. inflate adds the layout's views into a required
 * parent and binds that parent, so the returned binding's root is the caller's own ViewGroup. bind
 * can also be called directly on any view that already contains these children.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeInlineErrorStateBinding implements ViewBinding {
  /**
   * Set to the parent when created through inflate, since no separate root view is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeButton btnInline;

  @NonNull
  public final AppCompatImageView imgInlineIcon;

  @NonNull
  public final AppCompatCheckedTextView tvErrorTitle;

  @NonNull
  public final AppCompatTextView tvInlineError;

  private ThemeInlineErrorStateBinding(@NonNull View rootView, @NonNull ThemeButton btnInline,
      @NonNull AppCompatImageView imgInlineIcon,
      @NonNull AppCompatCheckedTextView tvErrorTitle, @NonNull AppCompatTextView tvInlineError) {
    this.rootView = rootView;
    this.btnInline = btnInline;
    this.imgInlineIcon = imgInlineIcon;
    this.tvErrorTitle = tvErrorTitle;
    this.tvInlineError = tvInlineError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeInlineErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_inline_error_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeInlineErrorStateBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // Lookups run in field order, and each null breaks out of this block before the constructor
    // runs; if both tv_error_title and tv_inline_error are absent, id still holds tv_error_title,
    // so only that one is named in the exception.
    missingId: {
      id = R.id.btn_inline;
      ThemeButton btnInline = ViewBindings.findChildViewById(rootView, id);
      if (btnInline == null) {
        break missingId;
      }

      id = R.id.img_inline_icon;
      AppCompatImageView imgInlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgInlineIcon == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      // The found view is cast to the declared type on assignment, so a view with this ID of
      // another class throws ClassCastException instead of reaching the missing-ID path.
      AppCompatCheckedTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tv_inline_error;
      AppCompatTextView tvInlineError = ViewBindings.findChildViewById(rootView, id);
      if (tvInlineError == null) {
        break missingId;
      }

      return new ThemeInlineErrorStateBinding(rootView, btnInline, imgInlineIcon, tvErrorTitle,
          tvInlineError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
