/*
 * Binds a layout whose only view is a ThemePaymentOptionSelectorList, acting both as root and as
 * paymentSelector. inflate creates that view unattached, adds it to parent only when
 * attachToParent is true, and returns bind's result. bind checks the root for null and casts it,
 * with no ID lookups.
 */
package com.cynenix.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.pay.R;
import com.cynenix.theme.widget.ThemePaymentOptionSelectorList;

public final class PayPaymentOptionSelectorBottomSheetDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ThemePaymentOptionSelectorList rootView;

  @NonNull
  public final ThemePaymentOptionSelectorList paymentSelector;

  private PayPaymentOptionSelectorBottomSheetDialogFragmentBinding(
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
  public static PayPaymentOptionSelectorBottomSheetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_payment_option_selector_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPaymentOptionSelectorBottomSheetDialogFragmentBinding bind(@NonNull View rootView
      ) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // paymentSelector and the root are one object; the cast throws ClassCastException if rootView
    // is of another type.
    ThemePaymentOptionSelectorList paymentSelector = (ThemePaymentOptionSelectorList) rootView;

    return new PayPaymentOptionSelectorBottomSheetDialogFragmentBinding((ThemePaymentOptionSelectorList) rootView, paymentSelector);
  }
}
