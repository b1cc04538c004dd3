/*
 * Inflates or binds a layout whose root is a ConstraintLayout holding two guidelines, a
 * description text, an empty-state illustration and a button. inflate creates the view unattached
 * and hands it to bind. bind finds each child by id and either returns a binding holding all of
 * them or throws naming the first missing id.
 */
package com.meltarel.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.account.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.ThemeEmptyState;

public final class AdapterItemAccountItemRegisterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final AppCompatTextView loginDesc;

    @NonNull
    public final ThemeEmptyState loginIllustration;

    @NonNull
    public final ThemeButton registerButton;

    @NonNull
    public final Guideline startGuideline;

    /**
     * Private; only bind creates instances, after every lookup has returned a non-null view.
     */
    private AdapterItemAccountItemRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline endGuideline, @NonNull AppCompatTextView loginDesc,
            @NonNull ThemeEmptyState loginIllustration, @NonNull ThemeButton registerButton,
            @NonNull Guideline startGuideline) {
        this.rootView = rootView;
        this.endGuideline = endGuideline;
        this.loginDesc = loginDesc;
        this.loginIllustration = loginIllustration;
        this.registerButton = registerButton;
        this.startGuideline = startGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemAccountItemRegisterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout params. The root is
        // attached by hand below, and attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.adapter_item_account_item_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the order endGuideline, loginDesc, loginIllustration, registerButton,
     * startGuideline. If, say, registerButton is missing, the first three succeed, id is left at
     * R.id.registerButton and the exception names that resource, while startGuideline is never
     * looked up.
     */
    @NonNull
    public static AdapterItemAccountItemRegisterBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.loginDesc;
            AppCompatTextView loginDesc = ViewBindings.findChildViewById(rootView, id);
            if (loginDesc == null) {
                break missingId;
            }

            id = R.id.loginIllustration;
            ThemeEmptyState loginIllustration = ViewBindings.findChildViewById(rootView, id);
            if (loginIllustration == null) {
                break missingId;
            }

            id = R.id.registerButton;
            ThemeButton registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new AdapterItemAccountItemRegisterBinding((ConstraintLayout) rootView,
                    endGuideline, loginDesc, loginIllustration, registerButton, startGuideline);
        }
        // Only a break reaches this line, so id always holds the failed lookup; getResourceName
        // resolves it for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
