/*
 * Binds the multi-ticket list item, whose layout root is itself the ticket card. bind does no id
 * lookup: it checks the root for null and casts it, so getRoot and multiTicketCard return the same
 * object.
 */
package com.cynenix.ticketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarel.ticketing.screens.trip.multiticket.PublictransportMultiTicketCard;
import com.cynenix.ticketing.R;

public final class TicketingListItemMultiTicketBinding implements ViewBinding {
  @NonNull
  private final PublictransportMultiTicketCard rootView;

  @NonNull
  public final PublictransportMultiTicketCard multiTicketCard;

  private TicketingListItemMultiTicketBinding(@NonNull PublictransportMultiTicketCard rootView,
      @NonNull PublictransportMultiTicketCard multiTicketCard) {
    this.rootView = rootView;
    this.multiTicketCard = multiTicketCard;
  }

  @Override
  @NonNull
  public PublictransportMultiTicketCard getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingListItemMultiTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the card itself, which bind casts.
    View root = inflater.inflate(R.layout.ticketing_list_item_multi_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketingListItemMultiTicketBinding bind(@NonNull View rootView) {
    // The check is explicit because, with no lookups, a null root would otherwise pass the cast
    // and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PublictransportMultiTicketCard.
    PublictransportMultiTicketCard multiTicketCard = (PublictransportMultiTicketCard) rootView;

    return new TicketingListItemMultiTicketBinding((PublictransportMultiTicketCard) rootView, multiTicketCard);
  }
}
