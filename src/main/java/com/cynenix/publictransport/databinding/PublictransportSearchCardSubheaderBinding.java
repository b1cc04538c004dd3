/*
 * Holds references to a sub-header's two labels and its real-time icon. inflate merges the layout
 * straight into parent, which is required and becomes the root. bind takes any view whose
 * descendants carry the three ids and fails on the first one it cannot find.
 */
package com.cynenix.publictransport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;
import com.cynenix.theme.ThemeBaselineGridTextView;

public final class PublictransportSearchCardSubheaderBinding implements ViewBinding {
  /**
   * This may be a container that existed before inflate, so getRoot returns the caller's parent
   * rather than a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeBaselineGridTextView labelEnd;

  @NonNull
  public final ThemeBaselineGridTextView labelStart;

  @NonNull
  public final AppCompatImageView realTimeIcon;

  private PublictransportSearchCardSubheaderBinding(@NonNull View rootView,
      @NonNull ThemeBaselineGridTextView labelEnd, @NonNull ThemeBaselineGridTextView labelStart,
      @NonNull AppCompatImageView realTimeIcon) {
    this.rootView = rootView;
    this.labelEnd = labelEnd;
    this.labelStart = labelStart;
    this.realTimeIcon = realTimeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportSearchCardSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent"; the layout cannot be built
    // without a view to receive its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.publictransport_search_card_subheader, parent);
    return bind(parent);
  }

  @NonNull
  public static PublictransportSearchCardSubheaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The lookup order is label_end, label_start, real_time_icon; when several are absent, only
    // the first in this order appears in the exception.
    missingId: {
      id = R.id.label_end;
      ThemeBaselineGridTextView labelEnd = ViewBindings.findChildViewById(rootView, id);
      if (labelEnd == null) {
        break missingId;
      }

      id = R.id.label_start;
      ThemeBaselineGridTextView labelStart = ViewBindings.findChildViewById(rootView, id);
      if (labelStart == null) {
        break missingId;
      }

      id = R.id.real_time_icon;
      AppCompatImageView realTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (realTimeIcon == null) {
        break missingId;
      }

      return new PublictransportSearchCardSubheaderBinding(rootView, labelEnd, labelStart,
          realTimeIcon);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
