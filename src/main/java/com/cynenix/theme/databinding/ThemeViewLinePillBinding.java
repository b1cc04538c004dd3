/*
 * Binds the TextView and ImageView of the line pill layout to typed fields. This happens either
 * after inflate adds the layout's views into a parent, or through bind on a view that already
 * contains them. bind checks both lookups before calling the private constructor.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewLinePillBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final ImageView providerIcon;

  private ThemeViewLinePillBinding(@NonNull View rootView, @NonNull TextView lineName,
      @NonNull ImageView providerIcon) {
    this.rootView = rootView;
    this.lineName = lineName;
    this.providerIcon = providerIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewLinePillBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached into parent, and parent, not a new view, becomes the binding's root.
    // The ignored return value is that same parent.
    inflater.inflate(R.layout.theme_view_line_pill, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewLinePillBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // The name view is looked up before the icon, so if both are missing the error names
        // lineName's resource.
        id = R.id.lineName;
        TextView lineName = ViewBindings.findChildViewById(rootView, id);
        if (lineName == null) {
          break missingId;
        }

        id = R.id.providerIcon;
        ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
        if (providerIcon == null) {
          break missingId;
        }

        return new ThemeViewLinePillBinding(rootView, lineName, providerIcon);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
