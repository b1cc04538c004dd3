/*
 * Binds a layout whose root view is itself the payment option selector list, so getRoot and
 * paymentSelector return the same object. inflate builds the view tree without attaching it, adds
 * it to the parent only when asked, then hands it to bind, which casts the root instead of
 * searching for a child by ID.
 */
package com.cynenix.msp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.msp.R;
import com.cynenix.theme.widget.ThemePaymentOptionSelectorList;

public final class MspBottomSheetDialogFragementPaymentSelectorBinding implements ViewBinding {
  @NonNull
  private final ThemePaymentOptionSelectorList rootView;

  @NonNull
  public final ThemePaymentOptionSelectorList paymentSelector;

  private MspBottomSheetDialogFragementPaymentSelectorBinding(
      @NonNull ThemePaymentOptionSelectorList rootView,
      @NonNull ThemePaymentOptionSelectorList paymentSelector) {
    this.rootView = rootView;
    this.paymentSelector = paymentSelector;
  }

  @Override
  @NonNull
  public ThemePaymentOptionSelectorList getRoot() {
    return rootView;
  }

  @NonNull
  public static MspBottomSheetDialogFragementPaymentSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind must cast; attaching is done separately below.
    View root = inflater.inflate(R.layout.msp_bottom_sheet_dialog_fragement_payment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MspBottomSheetDialogFragementPaymentSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the selector, so a layout with a different
    // root type fails here with ClassCastException.
    ThemePaymentOptionSelectorList paymentSelector = (ThemePaymentOptionSelectorList) rootView;

    return new MspBottomSheetDialogFragementPaymentSelectorBinding((ThemePaymentOptionSelectorList) rootView, paymentSelector);
  }
}
