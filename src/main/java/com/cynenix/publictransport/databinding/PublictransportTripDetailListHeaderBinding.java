/*
 * Holds the title and subtitle text views of a list header whose layout is inflated directly into
 * a required parent. inflate attaches the layout's content to parent and binds parent itself, so
 * the returned root is the caller's view. bind resolves subtitle_header and then title_header.
 */
package com.cynenix.publictransport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;

public final class PublictransportTripDetailListHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView subtitleHeader;

  @NonNull
  public final TextView titleHeader;

  private PublictransportTripDetailListHeaderBinding(@NonNull View rootView,
      @NonNull TextView subtitleHeader, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.subtitleHeader = subtitleHeader;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportTripDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails fast with the message "parent"; without a parent, the two-argument inflate would
    // not attach the content that bind then searches for.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.publictransport_trip_detail_list_header, parent);
    return bind(parent);
  }

  @NonNull
  public static PublictransportTripDetailListHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // If both headers are missing, only subtitle_header is reported, because it is searched first
    // and the break skips the title lookup.
    missingId: {
      id = R.id.subtitle_header;
      TextView subtitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      return new PublictransportTripDetailListHeaderBinding(rootView, subtitleHeader, titleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
