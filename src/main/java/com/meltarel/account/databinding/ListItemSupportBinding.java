/*
 * Wraps the support list item, a layout consisting only of a ThemeOneLineListItem, so the binding
 * holds just that root. inflate creates it without attaching, adds it to parent when asked, and
 * then calls bind. bind rejects null and casts the view.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltarel.account.R;
import com.cynenix.theme.widget.ThemeOneLineListItem;

/**
 * Details for R.layout.list_item_support.
 */
public final class ListItemSupportBinding implements ViewBinding {
    @NonNull
    private final ThemeOneLineListItem rootView;

    private ListItemSupportBinding(@NonNull ThemeOneLineListItem rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ThemeOneLineListItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps parent's layout params without adding the view twice.
        // attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.list_item_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSupportBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root type other than ThemeOneLineListItem throws ClassCastException here.
        return new ListItemSupportBinding((ThemeOneLineListItem) rootView);
    }
}
