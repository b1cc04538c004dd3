/*
 * Wraps the single ThemeLinePill child of the line pill title layout in a typed field. The view is
 * found either after inflate adds the layout into a parent or through bind on an existing view.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeLinePill;

public final class ThemeViewLinePillTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeLinePill linePill;

  private ThemeViewLinePillTitleBinding(@NonNull View rootView, @NonNull ThemeLinePill linePill) {
    this.rootView = rootView;
    this.linePill = linePill;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewLinePillTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_view_line_pill_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewLinePillTitleBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.linePill;
        // With only one lookup, id always holds R.id.linePill when the block is left, so any
        // missing-view error names that resource. A view with this ID that is not a ThemeLinePill
        // fails on the cast instead.
        ThemeLinePill linePill = ViewBindings.findChildViewById(rootView, id);
        if (linePill == null) {
          break missingId;
        }

        return new ThemeViewLinePillTitleBinding(rootView, linePill);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
