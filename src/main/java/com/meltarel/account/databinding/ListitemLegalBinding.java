/*
 * Wraps the legal list item, whose layout is a single ThemeMultiLineListItem with no child views
 * bound. inflate builds it detached, attaches it to parent only when asked, and hands it to bind.
 * bind checks for null and casts it to that type.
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

/**
 * Details for R.layout.listitem_legal.
 */
public final class ListitemLegalBinding implements ViewBinding {
    @NonNull
    private final ThemeMultiLineListItem rootView;

    private ListitemLegalBinding(@NonNull ThemeMultiLineListItem rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ThemeMultiLineListItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemLegalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params here. Adding the view happens only below, and only with a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_legal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemLegalBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException at this cast.
        return new ListitemLegalBinding((ThemeMultiLineListItem) rootView);
    }
}
