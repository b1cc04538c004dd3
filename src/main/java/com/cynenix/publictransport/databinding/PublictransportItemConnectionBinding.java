/*
 * Holds direct references to the views of one connection result card so callers can fill them
 * without repeated id lookups. There are two ways in: inflate the card's layout into an existing
 * parent, which then becomes the root, or pass an already built view to bind. Both paths end in
 * bind, which looks up all nine child views in a fixed order and builds the object only if every
 * one is present. The fields are final and set once in the private constructor, so a binding
 * reflects the views found at bind time.
 */
package com.cynenix.publictransport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;
import com.cynenix.publictransport.screens.trip.connections.publictransport.views.RealtimeInfoView;
import com.cynenix.publictransport.screens.trip.connections.publictransport.views.SearchCardSubHeader;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.searchcards.ThemeSearchCardHeader;
import com.cynenix.theme.widget.ThemeMessageLevel;

public final class PublictransportItemConnectionBinding implements ViewBinding {
  /**
   * This is the root passed to bind; when the binding is created through inflate, it is the parent
   * view itself, not a new child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconPrice;

  @NonNull
  public final ThemeBaselineGridTextView labelPrice;

  @NonNull
  public final LinearLayoutCompat listItemConnectionBuyButtonContainer;

  @NonNull
  public final ThemeSearchCardHeader listItemConnectionHeader;

  @NonNull
  public final SearchCardSubHeader listItemConnectionRealtimeContainer;

  @NonNull
  public final RecyclerView listItemConnectionStepRecyclerView;

  @NonNull
  public final RealtimeInfoView realTimeInfo;

  @NonNull
  public final ConstraintLayout resultCardFooterContainer;

  @NonNull
  public final ThemeMessageLevel routeMessage;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * none of the views is null.
   */
  private PublictransportItemConnectionBinding(@NonNull View rootView,
      @NonNull AppCompatImageView iconPrice, @NonNull ThemeBaselineGridTextView labelPrice,
      @NonNull LinearLayoutCompat listItemConnectionBuyButtonContainer,
      @NonNull ThemeSearchCardHeader listItemConnectionHeader,
      @NonNull SearchCardSubHeader listItemConnectionRealtimeContainer,
      @NonNull RecyclerView listItemConnectionStepRecyclerView,
      @NonNull RealtimeInfoView realTimeInfo,
      @NonNull ConstraintLayout resultCardFooterContainer,
      @NonNull ThemeMessageLevel routeMessage) {
    this.rootView = rootView;
    this.iconPrice = iconPrice;
    this.labelPrice = labelPrice;
    this.listItemConnectionBuyButtonContainer = listItemConnectionBuyButtonContainer;
    this.listItemConnectionHeader = listItemConnectionHeader;
    this.listItemConnectionRealtimeContainer = listItemConnectionRealtimeContainer;
    this.listItemConnectionStepRecyclerView = listItemConnectionStepRecyclerView;
    this.realTimeInfo = realTimeInfo;
    this.resultCardFooterContainer = resultCardFooterContainer;
    this.routeMessage = routeMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportItemConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail at once with the message "parent"; a parent is
    // mandatory because the layout's content is added straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated content to parent and its return value is not
    // kept, so bind runs on parent and parent becomes the binding's root.
    inflater.inflate(R.layout.publictransport_item_connection, parent);
    return bind(parent);
  }

  @NonNull
  public static PublictransportItemConnectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // In this labelled block, each lookup stores its id before searching, and the first null
    // result breaks out with id still naming that view, skipping the rest. Reaching the return
    // means all nine views were found.
    missingId: {
      id = R.id.iconPrice;
      AppCompatImageView iconPrice = ViewBindings.findChildViewById(rootView, id);
      if (iconPrice == null) {
        break missingId;
      }

      id = R.id.labelPrice;
      ThemeBaselineGridTextView labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
        break missingId;
      }

      id = R.id.listItemConnectionBuyButtonContainer;
      LinearLayoutCompat listItemConnectionBuyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemConnectionBuyButtonContainer == null) {
        break missingId;
      }

      id = R.id.listItemConnectionHeader;
      ThemeSearchCardHeader listItemConnectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (listItemConnectionHeader == null) {
        break missingId;
      }

      id = R.id.listItemConnectionRealtimeContainer;
      SearchCardSubHeader listItemConnectionRealtimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemConnectionRealtimeContainer == null) {
        break missingId;
      }

      id = R.id.listItemConnectionStepRecyclerView;
      RecyclerView listItemConnectionStepRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listItemConnectionStepRecyclerView == null) {
        break missingId;
      }

      id = R.id.real_time_info;
      RealtimeInfoView realTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (realTimeInfo == null) {
        break missingId;
      }

      id = R.id.result_card_footer_container;
      ConstraintLayout resultCardFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultCardFooterContainer == null) {
        break missingId;
      }

      id = R.id.route_message;
      ThemeMessageLevel routeMessage = ViewBindings.findChildViewById(rootView, id);
      if (routeMessage == null) {
        break missingId;
      }

      return new PublictransportItemConnectionBinding(rootView, iconPrice, labelPrice, listItemConnectionBuyButtonContainer, listItemConnectionHeader, listItemConnectionRealtimeContainer, listItemConnectionStepRecyclerView, realTimeInfo, resultCardFooterContainer, routeMessage);
    }
    // This is reached only after a break. Example: if iconPrice is found but labelPrice is not, id
    // is R.id.labelPrice here, so the message names labelPrice's resource and no later view is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
