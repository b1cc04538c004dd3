/*
 * Binds the bookings fragment layout. Its ConstraintLayout root contains an app bar, a footer with
 * a button, a list with pull-to-refresh, an empty-state group with an image and text, a sign-in
 * button and a CoordinatorLayout container. There is no inflate method, so callers inflate the
 * layout themselves and pass the root to bind. bind resolves the ten required children in a fixed
 * order and either builds the binding or throws with the resource name of the first missing view.
 * All references are final for the binding's lifetime.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.footer.ThemeFooter;
import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.theme.widget.ThemeButtonLoader;

public final class MobilityFragmentBookingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThemeAppbar appbar;

    @NonNull
    public final ThemeFooter buttonContainer;

    @NonNull
    public final ThemeButtonLoader klimaTicketButton;

    @NonNull
    public final ConstraintLayout mobilityFragmentBookingsEmptyStateGroup;

    @NonNull
    public final ImageView mobilityFragmentBookingsEmptyViewImage;

    @NonNull
    public final TextView mobilityFragmentBookingsEmptyViewText;

    @NonNull
    public final RecyclerView mobilityFragmentBookingsRecyclerView;

    @NonNull
    public final SwipeRefreshLayout mobilityFragmentBookingsSwipeRefreshLayout;

    @NonNull
    public final ThemeButton mobilityFragmentSignInButton;

    /**
     * A CoordinatorLayout found below the root, separate from rootView, which is the
     * ConstraintLayout returned by getRoot.
     */
    @NonNull
    public final CoordinatorLayout rootContainer;

    /**
     * The parameters use short names, while the fields keep long ones. The assignments below map
     * each parameter to its field in the same order as the declarations.
     */
    private MobilityFragmentBookingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ThemeAppbar appbar,
            @NonNull ThemeFooter buttonContainer,
            @NonNull ThemeButtonLoader klimaTicketButton,
            @NonNull ConstraintLayout emptyStateGroup,
            @NonNull ImageView emptyViewImage,
            @NonNull TextView emptyViewText,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull ThemeButton signInButton,
            @NonNull CoordinatorLayout container
    ) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonContainer = buttonContainer;
        this.klimaTicketButton = klimaTicketButton;
        this.mobilityFragmentBookingsEmptyStateGroup = emptyStateGroup;
        this.mobilityFragmentBookingsEmptyViewImage = emptyViewImage;
        this.mobilityFragmentBookingsEmptyViewText = emptyViewText;
        this.mobilityFragmentBookingsRecyclerView = recyclerView;
        this.mobilityFragmentBookingsSwipeRefreshLayout = swipeRefreshLayout;
        this.mobilityFragmentSignInButton = signInButton;
        this.rootContainer = container;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobilityFragmentBookingsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before it runs, so after a break id names the failed view.
        // With appbar, buttonContainer and klimaTicketButton present but the empty-state group
        // absent, the message names R.id.mobilityFragmentBookingsEmptyStateGroup.
        missingId: {
            id = R.id.appbar;
            ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonContainer;
            ThemeFooter buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            // The resource id is klima_ticket_button, in underscores, while the field is
            // klimaTicketButton; look for the underscore form when tracing it to the layout.
            id = R.id.klima_ticket_button;
            ThemeButtonLoader klimaTicketButton = ViewBindings.findChildViewById(rootView, id);
            if (klimaTicketButton == null) {
                break missingId;
            }

            id = R.id.mobilityFragmentBookingsEmptyStateGroup;
            ConstraintLayout emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateGroup == null) {
                break missingId;
            }

            id = R.id.mobilityFragmentBookingsEmptyViewImage;
            ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewImage == null) {
                break missingId;
            }

            id = R.id.mobilityFragmentBookingsEmptyViewText;
            TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewText == null) {
                break missingId;
            }

            id = R.id.mobilityFragmentBookingsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.mobilityFragmentBookingsSwipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.mobilityFragmentSignInButton;
            ThemeButton signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            // Checked last, so if this container and any earlier view are both absent, the earlier
            // view is the one reported.
            id = R.id.rootContainer;
            CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. Swapping two
            // arguments of the same type, such as the root and emptyStateGroup, which are both
            // ConstraintLayout, would still type-check but would put the views into the wrong
            // fields.
            return new MobilityFragmentBookingsBinding((ConstraintLayout) rootView, appbar,
                    buttonContainer, klimaTicketButton, emptyStateGroup, emptyViewImage,
                    emptyViewText, recyclerView, swipeRefreshLayout, signInButton, container);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, and
        // that exception then replaces the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
