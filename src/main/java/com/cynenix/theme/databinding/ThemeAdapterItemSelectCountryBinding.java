/*
 * Wraps a one-row layout whose root view is itself the list item, so the root and the single
 * exposed field are the same object. inflate creates the row unattached, may add it to the parent,
 * and then passes it to bind. bind casts the root instead of searching its children.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeOneLineListItem;

public final class ThemeAdapterItemSelectCountryBinding implements ViewBinding {
  @NonNull
  private final ThemeOneLineListItem rootView;

  @NonNull
  public final ThemeOneLineListItem name;

  private ThemeAdapterItemSelectCountryBinding(@NonNull ThemeOneLineListItem rootView,
      @NonNull ThemeOneLineListItem name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public ThemeOneLineListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeAdapterItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the row itself rather than the
    // parent, and the addView call below still lets the caller attach it.
    View root = inflater.inflate(R.layout.theme_adapter_item_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeAdapterItemSelectCountryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root doubles as the named view. A root of any other type fails here with a
    // ClassCastException.
    ThemeOneLineListItem name = (ThemeOneLineListItem) rootView;

    return new ThemeAdapterItemSelectCountryBinding((ThemeOneLineListItem) rootView, name);
  }
}
