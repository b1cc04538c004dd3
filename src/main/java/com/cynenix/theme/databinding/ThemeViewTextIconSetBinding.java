/*
 * Binds a layout holding a RecyclerView, mspList, and a text view, textAlternative, to typed
 * references. inflate adds the layout's views to the caller's parent and binds that parent. bind
 * finds the list first and the text second, and throws on the first one that is absent.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewTextIconSetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Only looked up here; no adapter is set on it, so callers attach one through this field.
   */
  @NonNull
  public final RecyclerView mspList;

  @NonNull
  public final TextView textAlternative;

  private ThemeViewTextIconSetBinding(@NonNull View rootView, @NonNull RecyclerView mspList,
      @NonNull TextView textAlternative) {
    this.rootView = rootView;
    this.mspList = mspList;
    this.textAlternative = textAlternative;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewTextIconSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null parent fail at once
    // with the message parent, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_view_text_icon_set, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewTextIconSetBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.mspList;
      RecyclerView mspList = ViewBindings.findChildViewById(rootView, id);
      if (mspList == null) {
        break missingId;
      }

      id = R.id.textAlternative;
      TextView textAlternative = ViewBindings.findChildViewById(rootView, id);
      if (textAlternative == null) {
        break missingId;
      }

      return new ThemeViewTextIconSetBinding(rootView, mspList, textAlternative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
