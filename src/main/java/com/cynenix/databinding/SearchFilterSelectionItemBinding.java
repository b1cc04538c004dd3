/*
 * Wraps the search filter selection row, a LinearLayout root holding a labeled
 * ThemeMultiLineListItem, and exposes that item and its label TextView as fields. inflate creates
 * the row from the layout, optionally attaches it, and passes it to bind. bind looks up the two
 * children in order and throws, naming whichever one is missing first.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

/**
 * Binding class for 'search_filter_selection_item.xml'.
 */
public final class SearchFilterSelectionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThemeMultiLineListItem selectionItem;

    @NonNull
    public final TextView selectionItemLabel;

    private SearchFilterSelectionItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ThemeMultiLineListItem selectionItem,
            @NonNull TextView selectionItemLabel
    ) {
        this.rootView = rootView;
        this.selectionItem = selectionItem;
        this.selectionItemLabel = selectionItemLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFilterSelectionItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent while attaching is false lets the inflater give the root layout
        // params for that parent without adding it; the addView below then attaches the root only
        // when asked to.
        View root = inflater.inflate(R.layout.search_filter_selection_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFilterSelectionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids use underscores, selection_item and selection_item_label, while the fields
            // use camel case. If the item is present but the label is absent, the exception names
            // selection_item_label.
            id = R.id.selection_item;
            ThemeMultiLineListItem selectionItem = ViewBindings.findChildViewById(rootView, id);
            if (selectionItem == null) {
                break missingId;
            }

            id = R.id.selection_item_label;
            TextView selectionItemLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectionItemLabel == null) {
                break missingId;
            }

            return new SearchFilterSelectionItemBinding((LinearLayout) rootView, selectionItem,
                    selectionItemLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
