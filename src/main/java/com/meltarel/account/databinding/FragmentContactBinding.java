/*
 * Binds the contact screen, whose root is a ScrollView, into typed references to two buttons, an
 * empty-state view and a toolbar. bind looks up each child by id in order, stopping at the first
 * missing one and throwing with its resource name. Otherwise it returns a binding that holds the
 * references. There is no inflate method here, so callers inflate the layout themselves and pass
 * its root in.
 */
package com.meltarel.account.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.meltarel.account.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.ThemeEmptyState;
import com.cynenix.theme.widget.ThemeToolbar;

public final class FragmentContactBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ThemeButton buttonFirst;

    @NonNull
    public final MaterialButton buttonSecond;

    @NonNull
    public final ThemeEmptyState emptyView;

    /**
     * Holds the same ScrollView object that getRoot returns, exposed under a second name.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final ThemeToolbar toolbar;

    private FragmentContactBinding(@NonNull ScrollView rootView, @NonNull ThemeButton buttonFirst,
            @NonNull MaterialButton buttonSecond, @NonNull ThemeEmptyState emptyView,
            @NonNull ScrollView root, @NonNull ThemeToolbar toolbar) {
        this.rootView = rootView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.emptyView = emptyView;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups run in the order buttonFirst, buttonSecond, emptyView, toolbar. The first one
        // that returns null ends the block, and its id is the one reported.
        missingId: {
            id = R.id.buttonFirst;
            ThemeButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = R.id.buttonSecond;
            MaterialButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = R.id.emptyView;
            ThemeEmptyState emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The root is not searched for. It is the passed view cast to ScrollView, so a root of
            // another type throws ClassCastException here, before the toolbar is looked up.
            ScrollView root = (ScrollView) rootView;

            id = R.id.toolbar;
            ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The same cast view fills both rootView and root, so the two fields always refer to
            // one object.
            return new FragmentContactBinding((ScrollView) rootView, buttonFirst, buttonSecond,
                    emptyView, root, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
