/*
 * Wraps the account web-view screen's view tree so callers get typed, non-null references to its
 * app bar, loading indicator and web view. inflate builds the tree from the layout and hands its
 * root to bind. bind looks up each child by id in a fixed order. It either returns a binding that
 * holds the three views and the root, or throws an exception naming the first id it could not
 * find. The binding keeps no other state.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.meltarel.account.R;
import com.cynenix.theme.widget.ThemeAppbar;

/**
 * Details for R.layout.fragment_account_webview.
 */
public final class FragmentAccountWebviewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ThemeAppbar appbar;

    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    @NonNull
    public final WebView webview;

    private FragmentAccountWebviewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ThemeAppbar appbar, @NonNull CircularProgressIndicator loadingIndicator,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.loadingIndicator = loadingIndicator;
        this.webview = webview;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated detached, with parent used only to supply layout params. When
     * attachToParent is true, parent must be non-null, because the root is then added to it by
     * hand before binding.
     */
    @NonNull
    public static FragmentAccountWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountWebviewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path below. Lookups
        // stop at the first missing view, so if both appbar and webview are absent, only appbar is
        // reported.
        missingId: {
            id = R.id.appbar;
            ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only after all three children are found. A
            // tree with another root type therefore fails with ClassCastException rather than a
            // missing-view message.
            return new FragmentAccountWebviewBinding((CoordinatorLayout) rootView, appbar,
                    loadingIndicator, webview);
        }
        // getResourceName turns the int id into its "package:id/name" form, for example one ending
        // in "id/webview", which is easier to trace than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
