/*
 * Gives typed access to the payment option selector layout: a RecyclerView for the options, a
 * cancel ThemeButton and a FrameLayout named buttonContainer. inflate puts the layout's views into
 * a required parent and binds that parent, so callers supply the container and get it back from
 * getRoot.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeListPaymentOptionSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ThemeButton cancelButton;

  @NonNull
  public final RecyclerView paymentOptionsList;

  private ThemeListPaymentOptionSelectorBinding(@NonNull View rootView,
      @NonNull FrameLayout buttonContainer, @NonNull ThemeButton cancelButton,
      @NonNull RecyclerView paymentOptionsList) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.paymentOptionsList = paymentOptionsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeListPaymentOptionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException named parent,
    // since the annotation alone does not stop one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_list_payment_option_selector, parent);
    // parent, now holding the inflated views, is bound instead of the inflater's return value.
    return bind(parent);
  }

  @NonNull
  public static ThemeListPaymentOptionSelectorBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ThemeButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.paymentOptionsList;
      // The binding only locates the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView paymentOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsList == null) {
        break missingId;
      }

      return new ThemeListPaymentOptionSelectorBinding(rootView, buttonContainer, cancelButton,
          paymentOptionsList);
    }
    // id names whichever of the three lookups failed first, converted to a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
