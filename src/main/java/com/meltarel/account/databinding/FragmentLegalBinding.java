/*
 * Binds the legal screen, a CoordinatorLayout holding an app bar and a RecyclerView, into typed
 * references. bind checks the app bar first and the list second, and throws a NullPointerException
 * carrying the resource name of the first one missing. Otherwise it casts the root and returns the
 * binding. Callers inflate the layout and pass its root.
 */
package com.meltarel.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.account.R;
import com.cynenix.theme.widget.ThemeAppbar;

public final class FragmentLegalBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ThemeAppbar appbar;

    @NonNull
    public final RecyclerView fragmentLegalRecyclerView;

    private FragmentLegalBinding(@NonNull CoordinatorLayout rootView, @NonNull ThemeAppbar appbar,
            @NonNull RecyclerView fragmentLegalRecyclerView) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.fragmentLegalRecyclerView = fragmentLegalRecyclerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLegalBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // If appbar is missing, the RecyclerView is never searched, and only appbar is named in
        // the error.
        missingId: {
            id = R.id.appbar;
            ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.fragmentLegalRecyclerView;
            RecyclerView fragmentLegalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLegalRecyclerView == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout; any other root type throws
            // ClassCastException once both children are found.
            return new FragmentLegalBinding((CoordinatorLayout) rootView, appbar,
                    fragmentLegalRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
