/*
 * Wraps the checkbox support list item, whose whole layout is one ThemeOneLineListItem, so there
 * are no child fields and getRoot is the only accessor. inflate builds the item detached,
 * optionally adds it to parent, and passes it to bind, which checks for null and casts.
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
 * Details for R.layout.list_item_checkbox_support.
 */
public final class ListItemCheckboxSupportBinding implements ViewBinding {
    @NonNull
    private final ThemeOneLineListItem rootView;

    private ListItemCheckboxSupportBinding(@NonNull ThemeOneLineListItem rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ThemeOneLineListItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCheckboxSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets parent supply layout params. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_checkbox_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCheckboxSupportBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView even though the
        // parameter is marked @NonNull. A root that is not a ThemeOneLineListItem fails at the
        // cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListItemCheckboxSupportBinding((ThemeOneLineListItem) rootView);
    }
}
