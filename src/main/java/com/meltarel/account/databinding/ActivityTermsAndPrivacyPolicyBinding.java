/*
 * Inflates and binds a layout whose root is a FragmentContainerView. Both inflate overloads end in
 * bind, which only checks that the root is non-null and casts it, so the root is exposed through
 * both getRoot and the fragmentContainerView field.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.meltarel.account.R;

public final class ActivityTermsAndPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    private ActivityTermsAndPrivacyPolicyBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTermsAndPrivacyPolicyBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Passes no parent and no attaching, so the inflated root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermsAndPrivacyPolicyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The parent only supplies layout params here. Attaching is done by hand below, which
        // throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_terms_and_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTermsAndPrivacyPolicyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the only bound view, so both fields refer to one object.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

        return new ActivityTermsAndPrivacyPolicyBinding((FragmentContainerView) rootView,
                fragmentContainerView);
    }
}
