/*
 * Typed view binding for a shimmer skeleton placeholder of a connection list item. bind looks up
 * three child views by ID under the given root and stops at the first one it cannot find, throwing
 * an exception that names its resource. If all three are found, bind builds the binding with the
 * root cast to ShimmerFrameLayout, and getRoot later returns that same root.
 */
package com.cynenix.walk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.walk.R;

public final class WalkSkeletonListitemConnectionBinding implements ViewBinding {
    @NonNull 
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final View listItemConnectionDurationText;

    @NonNull
    public final LinearLayout listItemConnectionStep;

    @NonNull
    public final View listItemConnectionTimeText;

    private WalkSkeletonListitemConnectionBinding(@NonNull ShimmerFrameLayout rootView,
            @NonNull View listItemConnectionDurationText,
            @NonNull LinearLayout listItemConnectionStep, @NonNull View listItemConnectionTimeText) {
        this.rootView = rootView;
        this.listItemConnectionDurationText = listItemConnectionDurationText;
        this.listItemConnectionStep = listItemConnectionStep;
        this.listItemConnectionTimeText = listItemConnectionTimeText;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalkSkeletonListitemConnectionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block lets each failed lookup jump straight to the shared error path while
        // id still holds the ID that failed. For example, if the duration text is found but the
        // step is not, id is R.id.listItemConnectionStep when the exception is thrown.
        missingId: {
            id = R.id.listItemConnectionDurationText;
            View listItemConnectionDurationText = ViewBindings.findChildViewById(rootView, id);
            if (listItemConnectionDurationText == null) {
                break missingId;
            }

            id = R.id.listItemConnectionStep;
            LinearLayout listItemConnectionStep = ViewBindings.findChildViewById(rootView, id);
            if (listItemConnectionStep == null) {
                break missingId;
            }

            id = R.id.listItemConnectionTimeText;
            View listItemConnectionTimeText = ViewBindings.findChildViewById(rootView, id);
            if (listItemConnectionTimeText == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root view is not a ShimmerFrameLayout.
            return new WalkSkeletonListitemConnectionBinding((ShimmerFrameLayout) rootView,
                    listItemConnectionDurationText, listItemConnectionStep,
                    listItemConnectionTimeText);
        }
        // getResourceName turns the failing numeric ID into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
