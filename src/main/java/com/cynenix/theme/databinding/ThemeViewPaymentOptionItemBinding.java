/*
 * Wraps a layout whose root is a single multi-line list item, so the root and the only exposed
 * view are the same object.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class ThemeViewPaymentOptionItemBinding implements ViewBinding {
    @NonNull
    private final ThemeMultiLineListItem rootView;

    @NonNull
    public final ThemeMultiLineListItem paymentOptionItem;

    private ThemeViewPaymentOptionItemBinding(@NonNull ThemeMultiLineListItem rootView,
            @NonNull ThemeMultiLineListItem paymentOptionItem) {
        this.rootView = rootView;
        this.paymentOptionItem = paymentOptionItem;
    }

    @Override
    @NonNull
    public ThemeMultiLineListItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeViewPaymentOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view afterwards, so the returned root is the new item
        // itself rather than parent.
        View root = inflater.inflate(R.layout.theme_view_payment_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeViewPaymentOptionItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast directly instead of searched for; a root of any other view class makes
        // this cast throw ClassCastException.
        ThemeMultiLineListItem paymentOptionItem = (ThemeMultiLineListItem) rootView;

        // rootView and paymentOptionItem refer to the same object.
        return new ThemeViewPaymentOptionItemBinding((ThemeMultiLineListItem) rootView, paymentOptionItem);
    }
}
