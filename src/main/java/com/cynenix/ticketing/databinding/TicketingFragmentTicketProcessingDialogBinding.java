/*
 * Binds the ticket processing dialog layout: a title, a processing message, a ticket status row, a
 * payment status row, and a container with a primary and a secondary button. The only inflate
 * overload takes a parent and an attach flag, adds the root itself when asked, then hands it to
 * bind. bind looks up all seven views by id in the order the fields are declared and builds the
 * binding only when every one is present, so each field can be used without a null check.
 */
package com.cynenix.ticketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeOneLineListItem;
import com.cynenix.ticketing.R;

public final class TicketingFragmentTicketProcessingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ctaContainer;

  @NonNull
  public final ThemeMultiLineListItem paymentStatus;

  @NonNull
  public final ThemeButton primaryButton;

  @NonNull
  public final ThemeBaselineGridTextView processingMessage;

  @NonNull
  public final ThemeButton secondaryButton;

  @NonNull
  public final ThemeOneLineListItem ticketStatus;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private TicketingFragmentTicketProcessingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ctaContainer, @NonNull ThemeMultiLineListItem paymentStatus,
      @NonNull ThemeButton primaryButton, @NonNull ThemeBaselineGridTextView processingMessage,
      @NonNull ThemeButton secondaryButton, @NonNull ThemeOneLineListItem ticketStatus,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ctaContainer = ctaContainer;
    this.paymentStatus = paymentStatus;
    this.primaryButton = primaryButton;
    this.processingMessage = processingMessage;
    this.secondaryButton = secondaryButton;
    this.ticketStatus = ticketStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingFragmentTicketProcessingDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root instead of the
    // parent, which bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.ticketing_fragment_ticket_processing_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketingFragmentTicketProcessingDialogBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so it names the missing one on failure
    int id;
    // Seven lookups run in sequence; the first null leaves the block with id still set to that
    // view, so a layout lacking both buttons reports primaryButton.
    missingId: {
      id = R.id.ctaContainer;
      LinearLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }
      id = R.id.paymentStatus;
      ThemeMultiLineListItem paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      ThemeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.processingMessage;
      ThemeBaselineGridTextView processingMessage = ViewBindings.findChildViewById(rootView, id);
      if (processingMessage == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      ThemeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = R.id.ticketStatus;
      ThemeOneLineListItem ticketStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatus == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root itself is not looked up but cast, and must be a ConstraintLayout.
      return new TicketingFragmentTicketProcessingDialogBinding((ConstraintLayout) rootView,
          ctaContainer, paymentStatus, primaryButton, processingMessage, secondaryButton, ticketStatus,
          title);
    }
    // getResourceName turns the id into a readable name for the message;
    // Resources.NotFoundException is raised instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
