/*
 * Binds a list item layout made of one ThemeMultiLineListItem, which serves both as root and as
 * paymentMethodItem. inflate inflates it without attaching, adds it to parent when attachToParent
 * is true, then delegates to bind. bind checks the root for null and casts it.
 */
package com.cynenix.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.pay.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class PayListitemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ThemeMultiLineListItem rootView;

  @NonNull
  public final ThemeMultiLineListItem paymentMethodItem;

  private PayListitemPaymentMethodBinding(@NonNull ThemeMultiLineListItem rootView,
      @NonNull ThemeMultiLineListItem paymentMethodItem) {
    this.rootView = rootView;
    this.paymentMethodItem = paymentMethodItem;
  }

  @Override
  @NonNull
  public ThemeMultiLineListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static PayListitemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_listitem_payment_method, parent, false);
    // parent must be non-null here, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayListitemPaymentMethodBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root directly replaces an ID lookup; a root of another type makes this throw
    // ClassCastException.
    ThemeMultiLineListItem paymentMethodItem = (ThemeMultiLineListItem) rootView;

    return new PayListitemPaymentMethodBinding((ThemeMultiLineListItem) rootView, paymentMethodItem);
  }
}
