/*
 * Inflates or binds a layout whose root is a ThemeMultiLineListItem; the root is the binding's
 * only view, and getRoot returns it with that type.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarel.account.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class AdapterItemAccountItemBinding implements ViewBinding {
    @NonNull
    private final ThemeMultiLineListItem rootView;

    private AdapterItemAccountItemBinding(@NonNull ThemeMultiLineListItem rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ThemeMultiLineListItem getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemAccountItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Inflated unattached and added by hand only when attachToParent is true, in which case
        // parent must be non-null.
        View root = inflater.inflate(R.layout.adapter_item_account_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemAccountItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the root is any other view type.
        return new AdapterItemAccountItemBinding(((ThemeMultiLineListItem) rootView));
    }
}
