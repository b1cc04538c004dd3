/*
 * Binds a list item layout holding a Space, a leading ImageView and a title TextView to typed
 * references. inflate attaches the layout's views to the caller's parent and binds that parent as
 * root. As a result, getRoot returns the caller's container rather than a view from the layout.
 * bind checks the three ids in order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewTitleListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Exposed like any other child; bind requires it to be present even though it is a Space with no
   * content of its own.
   */
  @NonNull
  public final Space minimumHeightEnforcer;

  @NonNull
  public final ImageView oneLinListItemLeadingIcon;

  @NonNull
  public final TextView oneLinListItemTitleText;

  private ThemeViewTitleListItemBinding(@NonNull View rootView,
      @NonNull Space minimumHeightEnforcer, @NonNull ImageView oneLinListItemLeadingIcon,
      @NonNull TextView oneLinListItemTitleText) {
    this.rootView = rootView;
    this.minimumHeightEnforcer = minimumHeightEnforcer;
    this.oneLinListItemLeadingIcon = oneLinListItemLeadingIcon;
    this.oneLinListItemTitleText = oneLinListItemTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_view_title_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewTitleListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.minimumHeightEnforcer;
      Space minimumHeightEnforcer = ViewBindings.findChildViewById(rootView, id);
      if (minimumHeightEnforcer == null) {
        break missingId;
      }

      id = R.id.oneLinListItemLeadingIcon;
      ImageView oneLinListItemLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (oneLinListItemLeadingIcon == null) {
        break missingId;
      }

      id = R.id.oneLinListItemTitleText;
      TextView oneLinListItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (oneLinListItemTitleText == null) {
        break missingId;
      }

      return new ThemeViewTitleListItemBinding(rootView, minimumHeightEnforcer,
          oneLinListItemLeadingIcon, oneLinListItemTitleText);
    }
    // Reached only by a break, when id still holds the id of the failed lookup; for example, a
    // layout lacking oneLinListItemTitleText gets here after the first two lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
