/*
 * Binds an already inflated layout whose root is a ConstraintLayout. bind looks up two guidelines,
 * two text views and an empty-state view by resource id, then wraps them with the root in a
 * binding whose fields never change. The first view it cannot find ends the lookup with a
 * NullPointerException naming that id.
 */
package com.meltarel.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.account.R;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.ThemeEmptyState;

public final class AccountFragmentGoodbyeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline endGuideLine;

    @NonNull
    public final ThemeBaselineGridTextView goodbyeDescription;

    @NonNull
    public final ThemeBaselineGridTextView goodbyeTitle;

    @NonNull
    public final ThemeEmptyState image;

    @NonNull
    public final Guideline startGuideLine;

    /**
     * Private; instances come only from bind, which has already checked every view for null.
     */
    private AccountFragmentGoodbyeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline endGuideLine, @NonNull ThemeBaselineGridTextView goodbyeDescription,
            @NonNull ThemeBaselineGridTextView goodbyeTitle, @NonNull ThemeEmptyState image,
            @NonNull Guideline startGuideLine) {
        this.rootView = rootView;
        this.endGuideLine = endGuideLine;
        this.goodbyeDescription = goodbyeDescription;
        this.goodbyeTitle = goodbyeTitle;
        this.image = image;
        this.startGuideLine = startGuideLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order and stop at the first miss. For example, if goodbyeTitle is
     * absent, endGuideLine and goodbyeDescription are found, id still holds R.id.goodbyeTitle at
     * the break, and the message names that resource.
     */
    @NonNull
    public static AccountFragmentGoodbyeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.endGuideLine;
            Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (endGuideLine == null) {
                break missingId;
            }

            id = R.id.goodbyeDescription;
            ThemeBaselineGridTextView goodbyeDescription =
                    ViewBindings.findChildViewById(rootView, id);
            if (goodbyeDescription == null) {
                break missingId;
            }

            id = R.id.goodbyeTitle;
            ThemeBaselineGridTextView goodbyeTitle = ViewBindings.findChildViewById(rootView, id);
            if (goodbyeTitle == null) {
                break missingId;
            }

            id = R.id.image;
            ThemeEmptyState image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.startGuideLine;
            Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (startGuideLine == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout
            // fails this cast with ClassCastException instead.
            return new AccountFragmentGoodbyeBinding((ConstraintLayout) rootView, endGuideLine,
                    goodbyeDescription, goodbyeTitle, image, startGuideLine);
        }
        // Only a break reaches this line, so id is the id that failed; getResourceName turns it
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
