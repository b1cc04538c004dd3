/*
 * Binds the delete-account screen, rooted in a ConstraintLayout, into typed references to its app
 * bar, its cancel and delete buttons and two containers. bind searches for five ids in a fixed
 * order and returns a binding only when every one is found. The first missing id is turned into
 * its resource name for the exception message. Callers inflate the layout themselves and pass its
 * root, and the binding then only holds these final references.
 */
package com.meltarel.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.account.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeAppbar;

public final class FragmentDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThemeAppbar appbar;

    @NonNull
    public final ThemeButton buttonCancel;

    @NonNull
    public final ThemeButton buttonDelete;

    @NonNull
    public final CoordinatorLayout containerText;

    @NonNull
    public final LinearLayoutCompat contentContainer;

    private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThemeAppbar appbar, @NonNull ThemeButton buttonCancel,
            @NonNull ThemeButton buttonDelete, @NonNull CoordinatorLayout containerText,
            @NonNull LinearLayoutCompat contentContainer) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonCancel = buttonCancel;
        this.buttonDelete = buttonDelete;
        this.containerText = containerText;
        this.contentContainer = contentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A null lookup breaks out with id still set to that view's id, so the lookups after it
        // are skipped. With buttonDelete missing, appbar and buttonCancel are found first, and
        // then the throw names buttonDelete.
        missingId: {
            id = R.id.appbar;
            ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonCancel;
            ThemeButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonDelete;
            ThemeButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) {
                break missingId;
            }

            id = R.id.containerText;
            CoordinatorLayout containerText = ViewBindings.findChildViewById(rootView, id);
            if (containerText == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all five children are found, so a
            // wrong root type shows up as ClassCastException instead of a missing-view error.
            return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, appbar,
                    buttonCancel, buttonDelete, containerText, contentContainer);
        }
        // Resolves the failed int id to a readable "package:id/name" string, for example one
        // ending in "id/contentContainer".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
