/*
 * Inflates or wraps the subscription list card, a CardView root with leading and trailing icons
 * and two text lines, and keeps typed references to those four children. inflate builds the view
 * tree from the layout, optionally adds it to a parent, then hands it to bind. bind resolves each
 * child by id and throws, naming the first missing one. Every field is final and set once in the
 * private constructor.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;

/**
 * Binding class for 'listitem_subscription.xml'.
 */
public final class ListitemSubscriptionBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final AppCompatTextView primaryText;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatImageView trailingIcon;

    private ListitemSubscriptionBinding(
            @NonNull CardView rootView,
            @NonNull AppCompatImageView leadingIcon,
            @NonNull AppCompatTextView primaryText,
            @NonNull AppCompatTextView secondaryText,
            @NonNull AppCompatImageView trailingIcon) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.trailingIcon = trailingIcon;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSubscriptionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so the inflater can create layout params that suit it, but
        // attaching is left false here and done by addView below instead; either way the binding
        // is built from the same root.
        View root = inflater.inflate(R.layout.listitem_subscription, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSubscriptionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order leadingIcon, primaryText, secondaryText, trailingIcon. If only
        // trailingIcon is absent, the first three succeed and the exception names the trailingIcon
        // id.
        missingId:
        {
            id = R.id.leadingIcon;
            AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = R.id.primaryText;
            AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.trailingIcon;
            AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            return new ListitemSubscriptionBinding((CardView) rootView, leadingIcon, primaryText,
                    secondaryText, trailingIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
