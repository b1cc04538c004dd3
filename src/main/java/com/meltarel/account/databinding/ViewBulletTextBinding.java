/*
 * Binds bullet-and-text content that, unlike the list items, is inflated straight into a caller's
 * ViewGroup. inflate adds the layout's views to parent and then binds parent itself, so getRoot
 * returns the caller's container rather than a new view. bind finds the bullet and text
 * MaterialTextViews by id, in that order, and throws naming the first one missing.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.meltarel.account.R;

/**
 * Details for R.layout.view_bullet_text.
 */
public final class ViewBulletTextBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever view was passed to bind; after inflate it is the
     * parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialTextView bullet;

    @NonNull
    public final MaterialTextView text;

    private ViewBulletTextBinding(@NonNull View rootView, @NonNull MaterialTextView bullet,
            @NonNull MaterialTextView text) {
        this.rootView = rootView;
        this.bullet = bullet;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBulletTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the inflated content is added straight into it and then
        // looked up there; there is no attachToParent flag.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent. Its return value is not needed,
        // since bind is given parent directly.
        inflater.inflate(R.layout.view_bullet_text, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBulletTextBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // If bullet is missing, text is not searched, and the error names bullet.
        missingId: {
            id = R.id.bullet;
            MaterialTextView bullet = ViewBindings.findChildViewById(rootView, id);
            if (bullet == null) {
                break missingId;
            }

            id = R.id.text;
            MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // No cast is applied, so any View containing both ids can serve as the root.
            return new ViewBulletTextBinding(rootView, bullet, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
