/*
 * Typed view binding for the walking trip header, a LinearLayout that holds one departure time
 * list item. bind looks up that item by ID and returns the binding. If the item is absent, bind
 * throws a NullPointerException that carries the resource name.
 */
package com.cynenix.walk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.widget.ThemeOneLineListItem;
import com.cynenix.walk.R;

public final class WalkTripFragmentHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThemeOneLineListItem departureTimeItem;

    private WalkTripFragmentHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ThemeOneLineListItem departureTimeItem) {
        this.rootView = rootView;
        this.departureTimeItem = departureTimeItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalkTripFragmentHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With a single lookup, the only ID that can reach the error path is
        // R.id.departureTimeItem.
        missingId: {
            id = R.id.departureTimeItem;
            ThemeOneLineListItem departureTimeItem = ViewBindings.findChildViewById(rootView, id);
            if (departureTimeItem == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw a ClassCastException.
            return new WalkTripFragmentHeaderBinding((LinearLayout) rootView, departureTimeItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
