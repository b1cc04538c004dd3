/*
 * Binds the coupon entry screen: a CoordinatorLayout root holding a coupon text field, its input
 * layout, an included toolbar and a redeem button with a loading state. The one-argument inflate
 * delegates with no parent and no attaching. The three-argument form inflates, optionally adds the
 * root to a parent, and then calls bind. bind looks up each child in order, wraps the toolbar view
 * in its own ThemeToolbarBinding, and throws naming the first id it cannot find.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynenix.R;
import com.cynenix.theme.databinding.ThemeToolbarBinding;
import com.cynenix.theme.widget.ThemeButtonLoader;

/**
 * Binding class for 'mobility_coupons_enter.xml'.
 */
public final class MobilityCouponsEnterBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextInputEditText couponEditText;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Holds a nested binding rather than a View; the root of that binding is the view found under
     * R.id.mobilityCouponsToolbarContainer.
     */
    @NonNull
    public final ThemeToolbarBinding mobilityCouponsToolbarContainer;

    @NonNull
    public final ThemeButtonLoader redeemButton;

    private MobilityCouponsEnterBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TextInputEditText couponEditText,
            @NonNull TextInputLayout inputLayout,
            @NonNull ThemeToolbarBinding mobilityCouponsToolbarContainer,
            @NonNull ThemeButtonLoader redeemButton) {
        this.rootView = rootView;
        this.couponEditText = couponEditText;
        this.inputLayout = inputLayout;
        this.mobilityCouponsToolbarContainer = mobilityCouponsToolbarContainer;
        this.redeemButton = redeemButton;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobilityCouponsEnterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no layout params come from a parent, and because attachToParent is
        // false the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobilityCouponsEnterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.mobility_coupons_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobilityCouponsEnterBinding bind(@NonNull View rootView) {
        int id;
        // If couponEditText is present but inputLayout is absent, the block exits at the second
        // check with id equal to R.id.inputLayout, which the message then names.
        missingId: {
            id = R.id.couponEditText;
            TextInputEditText couponEditText = ViewBindings.findChildViewById(rootView, id);
            if (couponEditText == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.mobilityCouponsToolbarContainer;
            View mobilityCouponsToolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (mobilityCouponsToolbarContainer == null) {
                break missingId;
            }
            // Only the toolbar view itself is checked for null here; its inner views are handled
            // by ThemeToolbarBinding.bind. This call runs before redeemButton is looked up, so the
            // nested binding is built even when the button later turns out to be missing.
            ThemeToolbarBinding mobilityCouponsToolbarContainerBinding = ThemeToolbarBinding.bind(mobilityCouponsToolbarContainer);

            id = R.id.redeemButton;
            ThemeButtonLoader redeemButton = ViewBindings.findChildViewById(rootView, id);
            if (redeemButton == null) {
                break missingId;
            }

            return new MobilityCouponsEnterBinding((CoordinatorLayout) rootView, couponEditText,
                    inputLayout, mobilityCouponsToolbarContainerBinding, redeemButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
