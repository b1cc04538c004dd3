/*
 * Holds typed references to the views of a layout whose root is a LinearLayout and which contains
 * a RecyclerView and a MaterialToolbar. bind() looks both children up once below a given root. It
 * either returns a binding whose fields give direct access, or throws NullPointerException naming
 * the first id it could not find.
 */
package com.cynenix.pay.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cynenix.pay.R;

public final class PayFragmentAddPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;

    private PayFragmentAddPaymentMethodBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar materialToolbar) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView;
        this.toolbar = materialToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PayFragmentAddPaymentMethodBinding bind(@NonNull View rootView) {
        // id always holds the id of the view being sought, so the throw at the end reports the
        // first one that is missing. When the RecyclerView is absent, the toolbar is never looked
        // up.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            int id2 = R.id.toolbar;
            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id2);
            if (materialToolbar != null) {
                // rootView must itself be a LinearLayout, or this cast throws ClassCastException
                // even though both children were found.
                return new PayFragmentAddPaymentMethodBinding((LinearLayout) rootView, recyclerView, materialToolbar);
            }
            // Records the toolbar's id so the message names the toolbar rather than the
            // RecyclerView.
            id = id2;
        }
        // Example: with no toolbar, id holds R.id.toolbar, and the message ends with that id's
        // resource name in package:type/entry form, ending in id/toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
