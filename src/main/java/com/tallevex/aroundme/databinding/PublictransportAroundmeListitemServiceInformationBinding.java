/*
 * Binds one service-information row: a LinearLayout root holding an alert icon and a message text.
 * inflate builds the row layout and passes its root to bind. bind finds the icon and then the
 * message by id, and throws naming the first one that is absent.
 */
package com.tallevex.aroundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeBaselineGridTextView;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeListitemServiceInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView publictransportServiceAlertsIcon;

  @NonNull
  public final ThemeBaselineGridTextView publictransportServiceAlertsMessage;

  private PublictransportAroundmeListitemServiceInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView publictransportServiceAlertsIcon,
      @NonNull ThemeBaselineGridTextView publictransportServiceAlertsMessage) {
    this.rootView = rootView;
    this.publictransportServiceAlertsIcon = publictransportServiceAlertsIcon;
    this.publictransportServiceAlertsMessage = publictransportServiceAlertsMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeListitemServiceInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the row's layout params. Attaching
    // happens below, and only when attachToParent is true, so bind works the same on an attached
    // or a detached row.
    View root = inflater.inflate(R.layout.publictransport_aroundme_listitem_service_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublictransportAroundmeListitemServiceInformationBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each search so that a break leaves it naming the view that was not found.
    // The icon is checked before the message.
    missingId: {
      id = R.id.publictransportServiceAlertsIcon;
      ImageView publictransportServiceAlertsIcon = ViewBindings.findChildViewById(rootView, id);
      if (publictransportServiceAlertsIcon == null) {
        break missingId;
      }

      id = R.id.publictransportServiceAlertsMessage;
      ThemeBaselineGridTextView publictransportServiceAlertsMessage = ViewBindings.findChildViewById(rootView, id);
      if (publictransportServiceAlertsMessage == null) {
        break missingId;
      }

      // The cast comes after both lookups. A root that is not a LinearLayout therefore fails with
      // ClassCastException rather than the missing-id exception.
      return new PublictransportAroundmeListitemServiceInformationBinding((LinearLayout) rootView,
          publictransportServiceAlertsIcon, publictransportServiceAlertsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
