/*
 * Wraps a value selection list item whose root is itself the ThemeMultiLineListItem, so no child
 * lookup is needed. inflate builds the item from the layout, and bind casts the root and stores it
 * twice, as the root and as item.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

/**
 * Auxiliary class to display an inflated 'listitem_value_selection.xml'.
 */
public final class ListitemValueSelectionBinding implements ViewBinding {
    @NonNull
    private final ThemeMultiLineListItem rootView;

    @NonNull
    public final ThemeMultiLineListItem item;

    private ListitemValueSelectionBinding(
            @NonNull ThemeMultiLineListItem rootView,
            @NonNull ThemeMultiLineListItem item
    ) {
        this.rootView = rootView;
        this.item = item;
    }

    @NonNull
    @Override
    public ThemeMultiLineListItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemValueSelectionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.listitem_value_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemValueSelectionBinding bind(@NonNull View rootView) {
        // Because bind never searches for children, this null check is one of only two failure
        // paths. The other is the cast below, which throws ClassCastException for any other view
        // type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ThemeMultiLineListItem item = (ThemeMultiLineListItem) rootView;

        // rootView and item therefore refer to the same view object.
        return new ListitemValueSelectionBinding((ThemeMultiLineListItem) rootView, item);
    }
}
