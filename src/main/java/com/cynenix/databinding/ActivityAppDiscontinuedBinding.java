/*
 * Binds the views of the activity_app_discontinued layout. inflate builds the layout, and bind
 * looks up the message, primaryButton, secondaryButton and title children and wraps them together
 * with the LinearLayout root. Callers then reach the views through the public fields and the root
 * through getRoot().
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.ThemeButton;

public final class ActivityAppDiscontinuedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView message;
    @NonNull
    public final ThemeButton primaryButton;
    @NonNull
    public final ThemeButton secondaryButton;
    @NonNull
    public final TextView title;

    private ActivityAppDiscontinuedBinding(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull ThemeButton primaryButton, @NonNull ThemeButton secondaryButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.message = message;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppDiscontinuedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppDiscontinuedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching, with parent used only for layout
        // parameters, and it is added by hand when attachToParent is true. Passing attachToParent
        // true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_app_discontinued, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppDiscontinuedBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup returns null it still holds the id
        // that failed and the error names that view; the lookups stop at the first missing one.
        int id = R.id.message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            id = R.id.primaryButton;
            ThemeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = R.id.secondaryButton;
                ThemeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // The root is cast to LinearLayout, and a root of any other type fails
                        // here with a ClassCastException.
                        return new ActivityAppDiscontinuedBinding((LinearLayout) rootView, message, primaryButton, secondaryButton, title);
                    }
                }
            }
        }
        // Resolving the resource name gives a readable id in the exception, for example
        // "com.cynenix:id/title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
