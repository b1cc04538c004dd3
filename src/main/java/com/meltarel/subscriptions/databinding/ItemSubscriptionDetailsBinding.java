/*
 * Wraps one row of the details list: a constraint-layout root with a label text view and a value
 * text view. inflate builds the row from its layout resource and passes it to bind, while bind
 * alone serves views inflated elsewhere. Either path returns an object with both text fields
 * present, or it throws when a child is absent.
 */
package com.meltarel.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.subscriptions.R;

public final class ItemSubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView detailsLabel;

  @NonNull
  public final AppCompatTextView detailsText;

  private ItemSubscriptionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView detailsLabel, @NonNull AppCompatTextView detailsText) {
    this.rootView = rootView;
    this.detailsLabel = detailsLabel;
    this.detailsText = detailsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the row root itself rather
    // than the parent, which bind needs in order to search the row's children. Attaching, when
    // asked for, is done separately below.
    View root = inflater.inflate(R.layout.item_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.detailsLabel;
      AppCompatTextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.detailsText;
      AppCompatTextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, the row layout's root type.
      return new ItemSubscriptionDetailsBinding((ConstraintLayout) rootView, detailsLabel,
          detailsText);
    }
    // The lookups run in order, label then text, so when both are missing only detailsLabel is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
