/*
 * Holds typed references to the views of the pay_fragment_payment_data_list layout, whose root is
 * a NestedScrollView. Callers either call inflate, which builds the layout and hands its root to
 * bind, or pass an already inflated root to bind directly. bind looks up each required child by
 * ID. The binding is only built once all seven children are found, so a returned instance has
 * every final field set for its whole life.
 */
package com.cynenix.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.pay.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.ThemeEmptyState;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.theme.widget.ThemeLoadingIndicator;

public final class PayFragmentPaymentDataListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ThemeButton addButton;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ThemeEmptyState emptyView;

  @NonNull
  public final ThemeLoadingIndicator loadingIndicator;

  @NonNull
  public final ThemeAppbar payFragmentAppBar;

  @NonNull
  public final RecyclerView paymentProfiles;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private PayFragmentPaymentDataListBinding(@NonNull NestedScrollView rootView,
      @NonNull ThemeButton addButton, @NonNull FrameLayout buttonContainer,
      @NonNull ThemeEmptyState emptyView, @NonNull ThemeLoadingIndicator loadingIndicator,
      @NonNull ThemeAppbar payFragmentAppBar, @NonNull RecyclerView paymentProfiles,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.buttonContainer = buttonContainer;
    this.emptyView = emptyView;
    this.loadingIndicator = loadingIndicator;
    this.payFragmentAppBar = payFragmentAppBar;
    this.paymentProfiles = paymentProfiles;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFragmentPaymentDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false so that the inflater returns the
    // layout's own root rather than the parent. Attaching is done separately below, so bind always
    // receives the root it casts to NestedScrollView.
    View root = inflater.inflate(R.layout.pay_fragment_payment_data_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayFragmentPaymentDataListBinding bind(@NonNull View rootView) {
    // id records the ID currently being looked up, so after a break the failure message names
    // exactly the first missing view.
    int id;
    // Every lookup that returns null breaks out of this labeled block to the throw below. Control
    // only reaches the return when all seven children were found, checked in the order listed.
    missingId: {
      id = R.id.addButton;
      ThemeButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ThemeEmptyState emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ThemeLoadingIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.payFragmentAppBar;
      ThemeAppbar payFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (payFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.paymentProfiles;
      RecyclerView paymentProfiles = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfiles == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a NestedScrollView.
      return new PayFragmentPaymentDataListBinding((NestedScrollView) rootView, addButton,
          buttonContainer, emptyView, loadingIndicator, payFragmentAppBar, paymentProfiles, swipe);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
