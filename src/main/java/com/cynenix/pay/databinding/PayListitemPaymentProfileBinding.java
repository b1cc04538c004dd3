/*
 * Binds a list item layout whose only view is its ThemeMultiLineListItem root, exposed again as
 * listItem. Callers use inflate for a fresh view or bind for an existing one, and both paths end
 * in bind's null check and cast.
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

public final class PayListitemPaymentProfileBinding implements ViewBinding {
  @NonNull
  private final ThemeMultiLineListItem rootView;

  @NonNull
  public final ThemeMultiLineListItem listItem;

  private PayListitemPaymentProfileBinding(@NonNull ThemeMultiLineListItem rootView,
      @NonNull ThemeMultiLineListItem listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public ThemeMultiLineListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static PayListitemPaymentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the item's own root, which bind casts; attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.pay_listitem_payment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayListitemPaymentProfileBinding bind(@NonNull View rootView) {
    // Rejecting null here means the binding never holds a null root, since casting null alone
    // would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThemeMultiLineListItem listItem = (ThemeMultiLineListItem) rootView;

    return new PayListitemPaymentProfileBinding((ThemeMultiLineListItem) rootView, listItem);
  }
}
