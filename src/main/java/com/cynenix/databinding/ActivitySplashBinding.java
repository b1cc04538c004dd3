package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeLoader;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView copyright;
    @NonNull
    public final ThemeLoader splashLoader;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyright, @NonNull ThemeLoader splashLoader) {
        this.rootView = rootView;
        this.copyright = copyright;
        this.splashLoader = splashLoader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added with addView only when attachToParent is
        // true; attachToParent true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id = R.id.copyright;
        TextView copyright = ViewBindings.findChildViewById(rootView, id);
        if (copyright != null) {
            id = R.id.splashLoader;
            ThemeLoader splashLoader = ViewBindings.findChildViewById(rootView, id);
            if (splashLoader != null) {
                // The root must be a ConstraintLayout; any other root type throws a
                // ClassCastException at this cast.
                return new ActivitySplashBinding((ConstraintLayout) rootView, copyright, splashLoader);
            }
        }
        // Example message: "Missing required view with ID: com.cynenix:id/splashLoader".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
