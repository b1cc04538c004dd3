/*
 * Binds the search field layout to typed view references. inflate attaches the layout's views
 * directly to the caller's parent and passes that parent to bind. bind finds the close, text and
 * search-icon children and builds the binding around that parent. bind stops at the first absent
 * child and throws, so every binding it returns holds all three views.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewSearchFieldBinding implements ViewBinding {
  /**
   * The view that bind was given; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeAction;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView iconSearch;

  private ThemeViewSearchFieldBinding(@NonNull View rootView, @NonNull ImageView closeAction,
      @NonNull EditText editText, @NonNull ImageView iconSearch) {
    this.rootView = rootView;
    this.closeAction = closeAction;
    this.editText = editText;
    this.iconSearch = iconSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewSearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is not needed and bind searches parent's children instead.
    inflater.inflate(R.layout.theme_view_search_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewSearchFieldBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.closeAction;
      ImageView closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      return new ThemeViewSearchFieldBinding(rootView, closeAction, editText, iconSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
