/*
 * Holds typed references to the three required children of a payment list row whose root is a
 * LinearLayout. The constructor is private, so bind is the only factory. bind looks up container,
 * listItem and textAlternative in that order, stops at the first absent one and throws with that
 * view's resource name.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class ListitemPaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ThemeMultiLineListItem listItem;

    @NonNull
    public final AppCompatTextView textAlternative;

    private ListitemPaymentBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull ThemeMultiLineListItem listItem,
            @NonNull AppCompatTextView textAlternative
    ) {
        this.rootView = rootView;
        this.container = container;
        this.listItem = listItem;
        this.textAlternative = textAlternative;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemPaymentBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return, so control reaches the throw below only
        // with id set to the lookup that came back null; when all three views are present, the
        // method returns inside the block.
        missingId:
        {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.listItem;
            ThemeMultiLineListItem listItem = ViewBindings.findChildViewById(rootView, id);
            if (listItem == null) {
                break missingId;
            }

            id = R.id.textAlternative;
            AppCompatTextView textAlternative = ViewBindings.findChildViewById(rootView, id);
            if (textAlternative == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of any other type throws
            // ClassCastException.
            return new ListitemPaymentBinding((LinearLayout) rootView, container,
                    listItem, textAlternative);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
