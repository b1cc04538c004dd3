/*
 * Binds the simple list item layout's two text views, brandAccent and brandPrimary, to typed
 * references. inflate adds the layout's views to the caller's parent and binds that parent. bind
 * can also be called on its own to wrap any view that already contains both children. The binding
 * is built only when both lookups succeed; otherwise a NullPointerException names the first
 * missing id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewSimpleListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView brandAccent;

  @NonNull
  public final AppCompatTextView brandPrimary;

  private ThemeViewSimpleListItemBinding(@NonNull View rootView,
      @NonNull AppCompatTextView brandAccent, @NonNull AppCompatTextView brandPrimary) {
    this.rootView = rootView;
    this.brandAccent = brandAccent;
    this.brandPrimary = brandPrimary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewSimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_view_simple_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewSimpleListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.brandAccent;
      // The generic lookup result is cast to AppCompatTextView at this assignment, so a view with
      // this id but another class throws ClassCastException instead of taking the missing-id path.
      AppCompatTextView brandAccent = ViewBindings.findChildViewById(rootView, id);
      if (brandAccent == null) {
        break missingId;
      }

      id = R.id.brandPrimary;
      AppCompatTextView brandPrimary = ViewBindings.findChildViewById(rootView, id);
      if (brandPrimary == null) {
        break missingId;
      }

      return new ThemeViewSimpleListItemBinding(rootView, brandAccent, brandPrimary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
