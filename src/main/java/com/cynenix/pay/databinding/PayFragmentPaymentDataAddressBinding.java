/*
 * Holds typed references to the views of a payment address form whose root is a ConstraintLayout.
 * It covers seven text fields, each with the TextInputLayout that wraps it (address, city,
 * company, country, name, surname and zip code), delete and save text views, and an app bar with a
 * ThemeToolbar. bind() finds all eighteen children below a given root in alphabetical order of
 * their id names. It either returns a binding with every field set or throws NullPointerException
 * naming the first id it could not find. The fields are final, so a binding stays tied to the view
 * tree it was built from.
 */
package com.cynenix.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynenix.pay.R;
import com.cynenix.theme.widget.ThemeToolbar;

public final class PayFragmentPaymentDataAddressBinding implements ViewBinding {
    /**
     * Each TextInputEditText field is paired with the TextInputLayout named after it with a Layout
     * suffix. bind() looks up the field first and its layout second, so a missing field is
     * reported before its layout is checked.
     */
    @NonNull
    public final TextInputEditText addressTextField;
    @NonNull
    public final TextInputLayout addressTextFieldLayout;
    @NonNull
    public final TextInputEditText cityTextField;
    @NonNull
    public final TextInputLayout cityTextFieldLayout;
    @NonNull
    public final TextInputEditText companyTextField;
    @NonNull
    public final TextInputLayout companyTextFieldLayout;
    @NonNull
    public final TextInputEditText countryTextField;
    @NonNull
    public final TextInputLayout countryTextFieldLayout;
    /**
     * delete and saveButton are typed as AppCompatTextView. The layout must declare them with that
     * class or a subclass, or the casts in bind() throw ClassCastException.
     */
    @NonNull
    public final AppCompatTextView delete;
    @NonNull
    public final TextInputEditText nameTextField;
    @NonNull
    public final TextInputLayout nameTextFieldLayout;
    /**
     * R.id.payFragmentAppBar and R.id.payFragmentToolbar are the same ids that
     * PayFragmentPaymentDataDetailBinding looks up, with the same AppBarLayout and ThemeToolbar
     * types, so both layouts share this app bar and toolbar pair.
     */
    @NonNull
    public final AppBarLayout payFragmentAppBar;
    @NonNull
    public final ThemeToolbar payFragmentToolbar;
    @NonNull
    public final AppCompatTextView saveButton;
    @NonNull
    public final TextInputEditText surnameTextField;
    @NonNull
    public final TextInputLayout surnameTextFieldLayout;
    @NonNull
    public final TextInputEditText zipCodeTextField;
    @NonNull
    public final TextInputLayout zipCodeTextFieldLayout;
    /**
     * The root passed to bind(), kept private and reached only through getRoot(). It is not itself
     * looked up by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * After the root, parameters come in the alphabetical order of the ids, which matches the
     * order in which bind() finds the views. textInputEditText through textInputEditText7 run
     * address, city, company, country, name, surname and zip code, and appCompatTextView5 and
     * appCompatTextView6 are delete and saveButton.
     */
    private PayFragmentPaymentDataAddressBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText2, @NonNull TextInputLayout textInputLayout2, @NonNull TextInputEditText textInputEditText3, @NonNull TextInputLayout textInputLayout3, @NonNull TextInputEditText textInputEditText4, @NonNull TextInputLayout textInputLayout4, @NonNull AppCompatTextView appCompatTextView5, @NonNull TextInputEditText textInputEditText5, @NonNull TextInputLayout textInputLayout5, @NonNull AppBarLayout appBarLayout, @NonNull ThemeToolbar themeToolbar, @NonNull AppCompatTextView appCompatTextView6, @NonNull TextInputEditText textInputEditText6, @NonNull TextInputLayout textInputLayout6, @NonNull TextInputEditText textInputEditText7, @NonNull TextInputLayout textInputLayout7) {
        this.rootView = constraintLayout;
        this.addressTextField = textInputEditText;
        this.addressTextFieldLayout = textInputLayout;
        this.cityTextField = textInputEditText2;
        this.cityTextFieldLayout = textInputLayout2;
        this.companyTextField = textInputEditText3;
        this.companyTextFieldLayout = textInputLayout3;
        this.countryTextField = textInputEditText4;
        this.countryTextFieldLayout = textInputLayout4;
        this.delete = appCompatTextView5;
        this.nameTextField = textInputEditText5;
        this.nameTextFieldLayout = textInputLayout5;
        this.payFragmentAppBar = appBarLayout;
        this.payFragmentToolbar = themeToolbar;
        this.saveButton = appCompatTextView6;
        this.surnameTextField = textInputEditText6;
        this.surnameTextFieldLayout = textInputLayout6;
        this.zipCodeTextField = textInputEditText7;
        this.zipCodeTextFieldLayout = textInputLayout7;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PayFragmentPaymentDataAddressBinding bind(@NonNull View rootView) {
        // If the address field itself is missing, no else branch runs and this initial id is the
        // one reported.
        int id = R.id.addressTextField;
        // findChildViewById searches below rootView, not rootView itself, and returns null when no
        // view has the id. A view that exists under another class makes the cast throw
        // ClassCastException instead of reaching the null check.
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (textInputEditText != null) {
            int id2 = R.id.addressTextFieldLayout;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id2);
            if (textInputLayout != null) {
                int id3 = R.id.cityTextField;
                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id3);
                if (textInputEditText2 != null) {
                    int id4 = R.id.cityTextFieldLayout;
                    TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id4);
                    if (textInputLayout2 != null) {
                        int id5 = R.id.companyTextField;
                        TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id5);
                        if (textInputEditText3 != null) {
                            int id6 = R.id.companyTextFieldLayout;
                            TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id6);
                            if (textInputLayout3 != null) {
                                int id7 = R.id.countryTextField;
                                TextInputEditText textInputEditText4 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id7);
                                if (textInputEditText4 != null) {
                                    int id8 = R.id.countryTextFieldLayout;
                                    TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id8);
                                    if (textInputLayout4 != null) {
                                        // delete is sought between the country and name pairs
                                        // because lookups follow id order. If delete and
                                        // nameTextField are both missing, delete is the one
                                        // reported.
                                        int id9 = R.id.delete;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id9);
                                        if (appCompatTextView != null) {
                                            int id10 = R.id.nameTextField;
                                            TextInputEditText textInputEditText5 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id10);
                                            if (textInputEditText5 != null) {
                                                int id11 = R.id.nameTextFieldLayout;
                                                TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id11);
                                                if (textInputLayout5 != null) {
                                                    int id12 = R.id.payFragmentAppBar;
                                                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id12);
                                                    if (appBarLayout != null) {
                                                        // Cast to ThemeToolbar, so the layout must use that
                                                        // widget class or a subclass for this id.
                                                        int id13 = R.id.payFragmentToolbar;
                                                        ThemeToolbar themeToolbar = (ThemeToolbar) ViewBindings.findChildViewById(rootView, id13);
                                                        if (themeToolbar != null) {
                                                            int id14 = R.id.saveButton;
                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id14);
                                                            if (appCompatTextView2 != null) {
                                                                int id15 = R.id.surnameTextField;
                                                                TextInputEditText textInputEditText6 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id15);
                                                                if (textInputEditText6 != null) {
                                                                    int id16 = R.id.surnameTextFieldLayout;
                                                                    TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id16);
                                                                    if (textInputLayout6 != null) {
                                                                        int id17 = R.id.zipCodeTextField;
                                                                        TextInputEditText textInputEditText7 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id17);
                                                                        if (textInputEditText7 != null) {
                                                                            int id18 = R.id.zipCodeTextFieldLayout;
                                                                            TextInputLayout textInputLayout7 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id18);
                                                                            if (textInputLayout7 != null) {
                                                                                // Arguments follow the constructor's order. rootView
                                                                                // must itself be a ConstraintLayout, or this cast
                                                                                // throws ClassCastException even though all eighteen
                                                                                // children were found.
                                                                                return new PayFragmentPaymentDataAddressBinding((ConstraintLayout) rootView, textInputEditText, textInputLayout, textInputEditText2, textInputLayout2, textInputEditText3, textInputLayout3, textInputEditText4, textInputLayout4, appCompatTextView, textInputEditText5, textInputLayout5, appBarLayout, themeToolbar, appCompatTextView2, textInputEditText6, textInputLayout6, textInputEditText7, textInputLayout7);
                                                                            }
                                                                            // Reached only when the zip code layout is missing
                                                                            // after the seventeen earlier views were all found.
                                                                            id = id18;
                                                                        } else {
                                                                            // Zip code field missing: its layout is never looked
                                                                            // up, so only this id is reported.
                                                                            id = id17;
                                                                        }
                                                                    } else {
                                                                        id = id16;
                                                                    }
                                                                } else {
                                                                    id = id15;
                                                                }
                                                            } else {
                                                                // saveButton missing; the surname and zip code pairs
                                                                // are skipped.
                                                                id = id14;
                                                            }
                                                        } else {
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            // delete missing; the name pair, app bar, toolbar,
                                            // save button and the surname and zip code pairs are
                                            // all skipped.
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            // Company field missing: nothing from its layout onward is looked up.
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                // Address layout missing; this is the earliest failure that still found the first
                // view.
                id = id2;
            }
        }
        // Single exit for every failure. Example: with cityTextField and zipCodeTextField both
        // absent, the search stops at the city field and id holds R.id.cityTextField. The message
        // then ends with that id's resource name in package:type/entry form, ending in
        // id/cityTextField.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
