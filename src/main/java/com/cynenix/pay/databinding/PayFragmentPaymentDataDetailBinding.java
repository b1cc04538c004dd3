/*
 * Holds typed references to the views of a payment data detail layout whose root is a
 * ConstraintLayout. It covers the address text and its container, a card, edit and delete icons,
 * the app bar and ThemeToolbar, a ThemeMultiLineListItem and two plain views. bind() finds all ten
 * children below a given root in alphabetical order of their id names. It either returns a binding
 * with every field set or throws NullPointerException naming the first id it could not find.
 */
package com.cynenix.pay.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cynenix.pay.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeToolbar;

public final class PayFragmentPaymentDataDetailBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView address;
    @NonNull
    public final LinearLayout addressContainer;
    /**
     * Typed as plain View, so bind() needs no cast and accepts any view class declared with this
     * id; the same holds for layoutBackgroundSecondary.
     */
    @NonNull
    public final View buttonPlaceHolder;
    @NonNull
    public final CardView card;
    /**
     * editAddress and payFragmentDelete must be AppCompatImageView or a subclass in the layout, or
     * the casts in bind() throw ClassCastException.
     */
    @NonNull
    public final AppCompatImageView editAddress;
    @NonNull
    public final View layoutBackgroundSecondary;
    @NonNull
    public final AppBarLayout payFragmentAppBar;
    @NonNull
    public final AppCompatImageView payFragmentDelete;
    @NonNull
    public final ThemeToolbar payFragmentToolbar;
    @NonNull
    public final ThemeMultiLineListItem profileCard;
    /**
     * The root passed to bind(), kept private and reached only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * After the root, parameters follow the alphabetical order of the ids, which matches the order
     * in which bind() finds the views. view and view2 are buttonPlaceHolder and
     * layoutBackgroundSecondary.
     */
    private PayFragmentPaymentDataDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull CardView cardView, @NonNull AppCompatImageView appCompatImageView, @NonNull View view2, @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView appCompatImageView2, @NonNull ThemeToolbar themeToolbar, @NonNull ThemeMultiLineListItem themeMultiLineListItem) {
        this.rootView = constraintLayout;
        this.address = appCompatTextView;
        this.addressContainer = linearLayout;
        this.buttonPlaceHolder = view;
        this.card = cardView;
        this.editAddress = appCompatImageView;
        this.layoutBackgroundSecondary = view2;
        this.payFragmentAppBar = appBarLayout;
        this.payFragmentDelete = appCompatImageView2;
        this.payFragmentToolbar = themeToolbar;
        this.profileCard = themeMultiLineListItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PayFragmentPaymentDataDetailBinding bind(@NonNull View rootView) {
        // id tracks the view being sought. When the address text is missing, no else branch runs
        // and this first id is the one reported.
        int id = R.id.address;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatTextView != null) {
            int id2 = R.id.addressContainer;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id2);
            if (linearLayout != null) {
                int id3 = R.id.buttonPlaceHolder;
                // No cast here: any view with this id is accepted, and only its absence stops the
                // search.
                View view = ViewBindings.findChildViewById(rootView, id3);
                if (view != null) {
                    int id4 = R.id.card;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id4);
                    if (cardView != null) {
                        int id5 = R.id.editAddress;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id5);
                        if (appCompatImageView != null) {
                            int id6 = R.id.layoutBackgroundSecondary;
                            View view2 = ViewBindings.findChildViewById(rootView, id6);
                            if (view2 != null) {
                                int id7 = R.id.payFragmentAppBar;
                                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id7);
                                if (appBarLayout != null) {
                                    int id8 = R.id.payFragmentDelete;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id8);
                                    if (appCompatImageView2 != null) {
                                        int id9 = R.id.payFragmentToolbar;
                                        ThemeToolbar themeToolbar = (ThemeToolbar) ViewBindings.findChildViewById(rootView, id9);
                                        if (themeToolbar != null) {
                                            int id10 = R.id.profileCard;
                                            // profileCard is the last lookup; reaching it means
                                            // the nine earlier views all exist.
                                            ThemeMultiLineListItem themeMultiLineListItem = (ThemeMultiLineListItem) ViewBindings.findChildViewById(rootView, id10);
                                            if (themeMultiLineListItem != null) {
                                                // rootView must itself be a ConstraintLayout, or
                                                // this cast throws ClassCastException after every
                                                // lookup has succeeded.
                                                return new PayFragmentPaymentDataDetailBinding((ConstraintLayout) rootView, appCompatTextView, linearLayout, view, cardView, appCompatImageView, view2, appBarLayout, appCompatImageView2, themeToolbar, themeMultiLineListItem);
                                            }
                                            // profileCard missing: its id replaces the initial one
                                            // for the message.
                                            id = id10;
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                // layoutBackgroundSecondary missing; the app bar, delete icon,
                                // toolbar and profile card are never looked up.
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Example: if card and profileCard are both absent, the search stops at card and id holds
        // R.id.card. The message then ends with that id's resource name in package:type/entry
        // form, ending in id/card.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
