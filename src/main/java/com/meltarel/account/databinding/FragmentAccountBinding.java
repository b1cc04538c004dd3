/*
 * Binds an already inflated layout whose root is a CoordinatorLayout holding an app bar, a
 * RecyclerView and a userName text view. bind looks up each child by id, reuses the root as the
 * coordinator field, and throws naming the first child it cannot find.
 */
package com.meltarel.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarel.account.R;
import com.cynenix.theme.widget.ThemeAppbar;

public final class FragmentAccountBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ThemeAppbar appbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView userName;

    private FragmentAccountBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ThemeAppbar appbar, @NonNull CoordinatorLayout coordinator,
            @NonNull RecyclerView recyclerView, @NonNull MaterialTextView userName) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.userName = userName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.appbar;
            ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            // The coordinator is the root itself rather than a child lookup, so it needs no id and
            // cannot take the missing-view path. A root of another type throws ClassCastException
            // here, after appbar has already been found.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Last lookup; if only userName is absent, appbar and recyclerView were found and the
            // message names the R.id.userName resource.
            id = R.id.userName;
            MaterialTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            return new FragmentAccountBinding((CoordinatorLayout) rootView, appbar, coordinator,
                    recyclerView, userName);
        }
        // Reached only by a break, so id holds whichever of the three lookups failed.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
