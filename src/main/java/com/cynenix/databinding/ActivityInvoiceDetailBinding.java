/*
 * Binds the views of the activity_invoice_detail layout to typed fields. inflate creates the
 * layout from its resource and passes the root to bind. bind looks up twelve required children by
 * id and wraps them, together with the CoordinatorLayout root, in a new instance. The fields are
 * final and set once in the private constructor, so a binding exists only when every view was
 * found; any missing view stops bind with a NullPointerException that names it.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeSectionHeader;
import com.cynenix.theme.widget.ThemeToolbar;

public final class ActivityInvoiceDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * This is the first of three RecyclerViews, along with itemizationRecycler and
     * paymentsRecycler. The binding only holds them and sets nothing on them, so adapters and
     * layout managers are left to the code that uses it.
     */
    @NonNull
    public final RecyclerView creditsRecycler;
    @NonNull
    public final ThemeButton customerServiceButton;
    @NonNull
    public final AppCompatImageView downloadButton;
    @NonNull
    public final ThemeMultiLineListItem invoiceHeader;
    /**
     * Three ThemeSectionHeader fields share one type: invoiceSectionHeader, paymentsSectionHeader
     * and secondListHeader. Mixing them up still compiles, and only the id used in bind tells them
     * apart.
     */
    @NonNull
    public final ThemeSectionHeader invoiceSectionHeader;
    @NonNull
    public final RecyclerView itemizationRecycler;
    @NonNull
    public final RecyclerView paymentsRecycler;
    @NonNull
    public final ThemeSectionHeader paymentsSectionHeader;
    @NonNull
    public final ThemeSectionHeader secondListHeader;
    /**
     * The SwipeRefreshLayout is a child found by id like the others, not the root; the root stays
     * the CoordinatorLayout.
     */
    @NonNull
    public final SwipeRefreshLayout swipe;
    @NonNull
    public final ThemeToolbar toolbar;
    @NonNull
    public final ProgressBar toolbarProgress;

    /**
     * The constructor is private, so instances come only from bind, which passes each view in the
     * same order as the fields are declared.
     */
    private ActivityInvoiceDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView creditsRecycler, @NonNull ThemeButton customerServiceButton, @NonNull AppCompatImageView downloadButton, @NonNull ThemeMultiLineListItem invoiceHeader, @NonNull ThemeSectionHeader invoiceSectionHeader, @NonNull RecyclerView itemizationRecycler, @NonNull RecyclerView paymentsRecycler, @NonNull ThemeSectionHeader paymentsSectionHeader, @NonNull ThemeSectionHeader secondListHeader, @NonNull SwipeRefreshLayout swipe, @NonNull ThemeToolbar toolbar, @NonNull ProgressBar toolbarProgress) {
        this.rootView = rootView;
        this.creditsRecycler = creditsRecycler;
        this.customerServiceButton = customerServiceButton;
        this.downloadButton = downloadButton;
        this.invoiceHeader = invoiceHeader;
        this.invoiceSectionHeader = invoiceSectionHeader;
        this.itemizationRecycler = itemizationRecycler;
        this.paymentsRecycler = paymentsRecycler;
        this.paymentsSectionHeader = paymentsSectionHeader;
        this.secondListHeader = secondListHeader;
        this.swipe = swipe;
        this.toolbar = toolbar;
        this.toolbarProgress = toolbarProgress;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false in the inflater call, so the returned view is the inflated
        // root rather than parent; attaching, when asked for, is done afterwards by addView. A
        // null parent with attachToParent true throws a NullPointerException there.
        View root = inflater.inflate(R.layout.activity_invoice_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root whether or not it was attached, so attaching does not
        // change which views are found.
        return bind(root);
    }

    @NonNull
    public static ActivityInvoiceDetailBinding bind(@NonNull View rootView) {
        // Lookups run in alphabetical order of the id names, and id is reassigned before each one.
        // For example, if both swipe and toolbar are absent, the checks stop at swipe and the
        // message names only swipe.
        int id = R.id.creditsRecycler;
        RecyclerView creditsRecycler = ViewBindings.findChildViewById(rootView, id);
        if (creditsRecycler != null) {
            id = R.id.customerServiceButton;
            ThemeButton customerServiceButton = ViewBindings.findChildViewById(rootView, id);
            if (customerServiceButton != null) {
                id = R.id.downloadButton;
                AppCompatImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
                if (downloadButton != null) {
                    id = R.id.invoiceHeader;
                    ThemeMultiLineListItem invoiceHeader = ViewBindings.findChildViewById(rootView, id);
                    if (invoiceHeader != null) {
                        id = R.id.invoiceSectionHeader;
                        ThemeSectionHeader invoiceSectionHeader = ViewBindings.findChildViewById(rootView, id);
                        if (invoiceSectionHeader != null) {
                            id = R.id.itemizationRecycler;
                            RecyclerView itemizationRecycler = ViewBindings.findChildViewById(rootView, id);
                            if (itemizationRecycler != null) {
                                id = R.id.paymentsRecycler;
                                RecyclerView paymentsRecycler = ViewBindings.findChildViewById(rootView, id);
                                if (paymentsRecycler != null) {
                                    id = R.id.paymentsSectionHeader;
                                    ThemeSectionHeader paymentsSectionHeader = ViewBindings.findChildViewById(rootView, id);
                                    if (paymentsSectionHeader != null) {
                                        id = R.id.secondListHeader;
                                        ThemeSectionHeader secondListHeader = ViewBindings.findChildViewById(rootView, id);
                                        if (secondListHeader != null) {
                                            id = R.id.swipe;
                                            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
                                            if (swipe != null) {
                                                id = R.id.toolbar;
                                                ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = R.id.toolbarProgress;
                                                    ProgressBar toolbarProgress = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbarProgress != null) {
                                                        // Reached only when all twelve lookups succeed. The
                                                        // root is cast to CoordinatorLayout, so a layout
                                                        // with a different root type fails here with a
                                                        // ClassCastException.
                                                        return new ActivityInvoiceDetailBinding((CoordinatorLayout) rootView, creditsRecycler, customerServiceButton, downloadButton, invoiceHeader, invoiceSectionHeader, itemizationRecycler, paymentsRecycler, paymentsSectionHeader, secondListHeader, swipe, toolbar, toolbarProgress);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name, such as "com.cynenix:id/swipe", for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
