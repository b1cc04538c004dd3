/*
 * Binds a list item layout whose root is a single ThemeMessageLevel view, exposing it both as the
 * root and as listItem. inflate creates the view detached, optionally adds it to the parent, and
 * hands it to bind.
 */
package com.cynenix.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.pay.R;
import com.cynenix.theme.widget.ThemeMessageLevel;

public final class PayListitemPaymentMessageBinding implements ViewBinding {
  @NonNull
  private final ThemeMessageLevel rootView;

  @NonNull
  public final ThemeMessageLevel listItem;

  private PayListitemPaymentMessageBinding(@NonNull ThemeMessageLevel rootView,
      @NonNull ThemeMessageLevel listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public ThemeMessageLevel getRoot() {
    return rootView;
  }

  @NonNull
  public static PayListitemPaymentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_listitem_payment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayListitemPaymentMessageBinding bind(@NonNull View rootView) {
    // This explicit check runs despite @NonNull, since Java callers can still pass null. No child
    // lookup is needed, because the root is the only bound view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields point to this one object; the cast throws ClassCastException for any other root
    // type.
    ThemeMessageLevel listItem = (ThemeMessageLevel) rootView;

    return new PayListitemPaymentMessageBinding((ThemeMessageLevel) rootView, listItem);
  }
}
