/*
 * Typed view binding for the walking trip fragment layout, rooted at a LinearLayout. bind finds
 * five children by ID in a fixed order. The header and the loading skeleton are wrapped in their
 * own bindings by calling those classes' bind methods, so a missing view inside either nested
 * layout throws from the nested bind instead. A missing top-level view jumps to the shared error
 * path, which throws a NullPointerException naming the resource.
 */
package com.cynenix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView;
import com.cynenix.theme.tripdetails.intermediatestep.ThemeIntermediateStep;
import com.cynenix.walk.R;

public final class WalkTripFragmentBinding implements ViewBinding {
    @NonNull 
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ThemeBottomSheetEmptyStateView errorStateEmptyStateView;

    /**
     * Holds the nested binding for the header layout, not a raw view.
     */
    @NonNull
    public final WalkTripFragmentHeaderBinding fragmentConnectionHeader;

    /**
     * Holds the nested binding for the shimmer loading placeholder, whose root is the view found
     * under the fragmentConnectionLoading ID.
     */
    @NonNull
    public final WalkSkeletonListitemConnectionBinding fragmentConnectionLoading;

    @NonNull
    public final ThemeIntermediateStep step;

    private WalkTripFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout container,
            @NonNull ThemeBottomSheetEmptyStateView errorStateEmptyStateView,
            @NonNull WalkTripFragmentHeaderBinding fragmentConnectionHeader,
            @NonNull WalkSkeletonListitemConnectionBinding fragmentConnectionLoading,
            @NonNull ThemeIntermediateStep step) {
        this.rootView = rootView;
        this.container = container;
        this.errorStateEmptyStateView = errorStateEmptyStateView;
        this.fragmentConnectionHeader = fragmentConnectionHeader;
        this.fragmentConnectionLoading = fragmentConnectionLoading;
        this.step = step;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalkTripFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in a fixed order, and id is updated before each one, so the error path
        // reports the first missing view. For example, if every other view is present, the
        // reported ID is the step ID.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.errorStateEmptyStateView;
            ThemeBottomSheetEmptyStateView errorStateEmptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (errorStateEmptyStateView == null) {
                break missingId;
            }

            id = R.id.fragmentConnectionHeader;
            View fragmentConnectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (fragmentConnectionHeader == null) {
                break missingId;
            }
            // Binding the header here means its departureTimeItem must exist as well, or
            // WalkTripFragmentHeaderBinding.bind throws before the loading view is even looked up.
            WalkTripFragmentHeaderBinding binding_fragmentConnectionHeader = WalkTripFragmentHeaderBinding.bind(fragmentConnectionHeader);

            id = R.id.fragmentConnectionLoading;
            View fragmentConnectionLoading = ViewBindings.findChildViewById(rootView, id);
            if (fragmentConnectionLoading == null) {
                break missingId;
            }
            // The nested bind casts this view to ShimmerFrameLayout and requires all three of its
            // children.
            WalkSkeletonListitemConnectionBinding binding_fragmentConnectionLoading = WalkSkeletonListitemConnectionBinding.bind(fragmentConnectionLoading);

            id = R.id.step;
            ThemeIntermediateStep step = ViewBindings.findChildViewById(rootView, id);
            if (step == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new WalkTripFragmentBinding((LinearLayout) rootView, container,
                    errorStateEmptyStateView, binding_fragmentConnectionHeader,
                    binding_fragmentConnectionLoading, step);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
