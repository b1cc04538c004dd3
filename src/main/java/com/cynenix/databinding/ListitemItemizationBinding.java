/*
 * Wraps an itemization list row whose root is a LinearLayout and keeps typed references to its six
 * required child views, so callers read fields instead of repeating id lookups. The constructor is
 * private, so bind is the only way to get an instance. bind resolves each child by id in a fixed
 * order and either builds the object or throws, naming the first id it could not find. getRoot
 * returns the same root that was passed to bind, so the binding and its row stay paired.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;

public final class ListitemItemizationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View containerDivider;

    @NonNull
    public final TextView itemizationPrimary;

    @NonNull
    public final TextView itemizationPrimaryEnd;

    @NonNull
    public final AppCompatImageView itemizationPrimaryIcon;

    @NonNull
    public final View layoutBackgroundSecondary;

    /**
     * Private so that instances only come from bind, which makes sure every argument was found and
     * is non-null before it is stored.
     */
    private ListitemItemizationBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull View containerDivider, @NonNull TextView itemizationPrimary,
            @NonNull TextView itemizationPrimaryEnd,
            @NonNull AppCompatImageView itemizationPrimaryIcon,
            @NonNull View layoutBackgroundSecondary
    ) {
        this.rootView = rootView;
        this.container = container;
        this.containerDivider = containerDivider;
        this.itemizationPrimary = itemizationPrimary;
        this.itemizationPrimaryEnd = itemizationPrimaryEnd;
        this.itemizationPrimaryIcon = itemizationPrimaryIcon;
        this.layoutBackgroundSecondary = layoutBackgroundSecondary;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemItemizationBinding bind(@NonNull View rootView) {
        // Views are looked up among the direct children of the root; the last id tried is reported if missing.
        int id;
        // The labeled block lets a failed lookup jump straight to the error path with id still
        // holding the failed id. For example, if container and containerDivider are found but
        // itemizationPrimary is not, id is R.id.itemizationPrimary when the block exits.
        missingId:
        {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.containerDivider;
            View containerDivider = ViewBindings.findChildViewById(rootView, id);
            if (containerDivider == null) {
                break missingId;
            }

            id = R.id.itemizationPrimary;
            TextView itemizationPrimary = ViewBindings.findChildViewById(rootView, id);
            if (itemizationPrimary == null) {
                break missingId;
            }

            id = R.id.itemizationPrimaryEnd;
            TextView itemizationPrimaryEnd = ViewBindings.findChildViewById(rootView, id);
            if (itemizationPrimaryEnd == null) {
                break missingId;
            }

            id = R.id.itemizationPrimaryIcon;
            AppCompatImageView itemizationPrimaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemizationPrimaryIcon == null) {
                break missingId;
            }

            id = R.id.layoutBackgroundSecondary;
            View layoutBackgroundSecondary = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackgroundSecondary == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast throws ClassCastException if
            // the root passed in is not a LinearLayout.
            return new ListitemItemizationBinding((LinearLayout) rootView, container,
                    containerDivider, itemizationPrimary, itemizationPrimaryEnd,
                    itemizationPrimaryIcon, layoutBackgroundSecondary);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form, so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
