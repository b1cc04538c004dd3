/*
 * Wraps the activity_onboarding layout, whose root FrameLayout is also exposed as content; no
 * child views are looked up.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynenix.R;

public final class ActivityOnboardingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout content;

    private ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        // bind checks only the root. A null root throws a NullPointerException with the message
        // "rootView", and a root that is not a FrameLayout fails at the cast with a
        // ClassCastException.
        if (rootView != null) {
            FrameLayout frameLayout = (FrameLayout) rootView;
            // The same FrameLayout is passed twice, so getRoot() and content refer to one object;
            // for instance, adding a view to content adds it to the root itself.
            return new ActivityOnboardingBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
