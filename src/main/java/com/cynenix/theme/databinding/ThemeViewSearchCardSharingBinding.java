/*
 * Gives callers typed, non-null references to the nine child views of the sharing search-card
 * layout, including custom header, subheader and breadcrumb views and three Space views. inflate
 * adds the layout's views to a given container and binds against that container, while bind on its
 * own works on any hierarchy the caller already has. bind either returns an instance holding every
 * view or throws naming the first id it could not find.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.searchcards.ThemeBreadcrumb;
import com.cynenix.theme.searchcards.ThemeSearchCardHeader;
import com.cynenix.theme.searchcards.sharing.ThemeSearchCardSubheader;

public final class ThemeViewSearchCardSharingBinding implements ViewBinding {
    /**
     * The view that bind searched; after inflate it is the caller's container, which getRoot
     * returns.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemeBaselineGridTextView resultCardAdditionalInfo;

    @NonNull
    public final ThemeBreadcrumb resultCardBreadcrumb;

    @NonNull
    public final ThemeBaselineGridTextView resultCardFooter;

    /**
     * The Space fields are required like any other view, so a layout without them makes bind throw
     * even though they hold no content.
     */
    @NonNull
    public final Space resultCardFooterSpacer;

    @NonNull
    public final ThemeSearchCardHeader resultCardHeader;

    @NonNull
    public final ImageView resultCardImage;

    @NonNull
    public final Space resultCardSpacerBottom;

    @NonNull
    public final Space resultCardSpacerTop;

    @NonNull
    public final ThemeSearchCardSubheader resultCardSubheader;

    private ThemeViewSearchCardSharingBinding(@NonNull View rootView,
            @NonNull ThemeBaselineGridTextView resultCardAdditionalInfo,
            @NonNull ThemeBreadcrumb resultCardBreadcrumb,
            @NonNull ThemeBaselineGridTextView resultCardFooter,
            @NonNull Space resultCardFooterSpacer,
            @NonNull ThemeSearchCardHeader resultCardHeader,
            @NonNull ImageView resultCardImage,
            @NonNull Space resultCardSpacerBottom,
            @NonNull Space resultCardSpacerTop,
            @NonNull ThemeSearchCardSubheader resultCardSubheader) {
        this.rootView = rootView;
        this.resultCardAdditionalInfo = resultCardAdditionalInfo;
        this.resultCardBreadcrumb = resultCardBreadcrumb;
        this.resultCardFooter = resultCardFooter;
        this.resultCardFooterSpacer = resultCardFooterSpacer;
        this.resultCardHeader = resultCardHeader;
        this.resultCardImage = resultCardImage;
        this.resultCardSpacerBottom = resultCardSpacerBottom;
        this.resultCardSpacerTop = resultCardSpacerTop;
        this.resultCardSubheader = resultCardSubheader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Always attaches the new views to parent and binds against parent itself. Children already in
     * parent are searched first, so one carrying a matching id would be bound in place of the new
     * view.
     */
    @NonNull
    public static ThemeViewSearchCardSharingBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.theme_view_search_card_sharing, parent);
        return bind(parent);
    }

    /**
     * rootView must be a ViewGroup, since only its children and their subtrees are searched.
     * rootView itself never matches, and any other view fails at the first lookup as missing
     * result_card_additional_info.
     */
    @NonNull
    public static ThemeViewSearchCardSharingBinding bind(@NonNull View rootView) {
        // id keeps the id of the lookup in progress; when a lookup returns null, id still names
        // that view for the message at the end.
        int id;
        // Lookups go in alphabetical id order and stop at the first missing view; for example, a
        // missing result_card_image leaves id there, with three ids never tried.
        id = R.id.result_card_additional_info;
        // The generic result is cast at this assignment, so a view of another class under this id
        // throws ClassCastException rather than being reported as missing.
        ThemeBaselineGridTextView resultCardAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
        if (resultCardAdditionalInfo != null) {
            id = R.id.result_card_breadcrumb;
            ThemeBreadcrumb resultCardBreadcrumb = ViewBindings.findChildViewById(rootView, id);
            if (resultCardBreadcrumb != null) {
                id = R.id.result_card_footer;
                ThemeBaselineGridTextView resultCardFooter = ViewBindings.findChildViewById(rootView, id);
                if (resultCardFooter != null) {
                    id = R.id.result_card_footer_spacer;
                    Space resultCardFooterSpacer = ViewBindings.findChildViewById(rootView, id);
                    if (resultCardFooterSpacer != null) {
                        id = R.id.result_card_header;
                        ThemeSearchCardHeader resultCardHeader = ViewBindings.findChildViewById(rootView, id);
                        if (resultCardHeader != null) {
                            id = R.id.result_card_image;
                            ImageView resultCardImage = ViewBindings.findChildViewById(rootView, id);
                            if (resultCardImage != null) {
                                id = R.id.result_card_spacer_bottom;
                                Space resultCardSpacerBottom = ViewBindings.findChildViewById(rootView, id);
                                if (resultCardSpacerBottom != null) {
                                    id = R.id.result_card_spacer_top;
                                    Space resultCardSpacerTop = ViewBindings.findChildViewById(rootView, id);
                                    if (resultCardSpacerTop != null) {
                                        id = R.id.result_card_subheader;
                                        ThemeSearchCardSubheader resultCardSubheader = ViewBindings.findChildViewById(rootView, id);
                                        if (resultCardSubheader != null) {
                                            return new ThemeViewSearchCardSharingBinding(rootView, resultCardAdditionalInfo, resultCardBreadcrumb, resultCardFooter, resultCardFooterSpacer, resultCardHeader, resultCardImage, resultCardSpacerBottom, resultCardSpacerTop, resultCardSubheader);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the name in package:type/entry form, so the example above gives a
        // message ending in id/result_card_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
