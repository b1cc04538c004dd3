/*
 * Wraps the description list item, a layout made of a single AppCompatTextView. Because the text
 * view is the root, bind needs no id lookup: it casts the passed view once and stores it as both
 * rootView and textDescription. inflate creates the view detached, optionally adds it to parent,
 * then binds it.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.meltarel.account.R;

/**
 * Details for R.layout.list_item_description_support.
 */
public final class ListItemDescriptionSupportBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * Same object as getRoot(), so changing its text changes the root view itself.
     */
    @NonNull
    public final AppCompatTextView textDescription;

    private ListItemDescriptionSupportBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView textDescription) {
        this.rootView = rootView;
        this.textDescription = textDescription;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDescriptionSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_description_support, parent, false);
        // When attachToParent is true, parent must be non-null for this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDescriptionSupportBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AppCompatTextView throws ClassCastException here.
        AppCompatTextView textDescription = (AppCompatTextView) rootView;

        return new ListItemDescriptionSupportBinding((AppCompatTextView) rootView, textDescription
        );
    }
}
