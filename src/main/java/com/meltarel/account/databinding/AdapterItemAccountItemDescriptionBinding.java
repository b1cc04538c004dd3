/*
 * Inflates or binds a layout made of a single TextView, which serves as both the root and the only
 * bound view.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarel.account.R;

public final class AdapterItemAccountItemDescriptionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private AdapterItemAccountItemDescriptionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemAccountItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached and joins parent only through addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_item_account_item_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemAccountItemDescriptionBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast and be stored, since casting null
        // does not throw.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView fails this cast with ClassCastException.
        return new AdapterItemAccountItemDescriptionBinding(((TextView) rootView));
    }
}
