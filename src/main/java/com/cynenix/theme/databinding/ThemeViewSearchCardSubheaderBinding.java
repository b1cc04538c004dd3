/*
 * Gives typed, non-null access to the two text labels and the spacer of the search-card subheader
 * layout. inflate adds the layout's views to a container and binds against it, while bind works on
 * an existing hierarchy. Either way, bind returns a full instance or throws naming the first
 * missing id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeBaselineGridTextView;

public final class ThemeViewSearchCardSubheaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemeBaselineGridTextView resultCardSubheaderLabelEnd;

    @NonNull
    public final ThemeBaselineGridTextView resultCardSubheaderLabelStart;

    @NonNull
    public final Space searchResultCardSpacer;

    private ThemeViewSearchCardSubheaderBinding(@NonNull View rootView,
            @NonNull ThemeBaselineGridTextView resultCardSubheaderLabelEnd,
            @NonNull ThemeBaselineGridTextView resultCardSubheaderLabelStart,
            @NonNull Space searchResultCardSpacer) {
        this.rootView = rootView;
        this.resultCardSubheaderLabelEnd = resultCardSubheaderLabelEnd;
        this.resultCardSubheaderLabelStart = resultCardSubheaderLabelStart;
        this.searchResultCardSpacer = searchResultCardSpacer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds the views to parent and binds against parent, so getRoot returns parent, and earlier
     * children of parent are searched before the new ones. A null parent fails at the check before
     * any inflation.
     */
    @NonNull
    public static ThemeViewSearchCardSubheaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.theme_view_search_card_subheader, parent);
        return bind(parent);
    }

    /**
     * Lookups go in the order end label, start label, spacer. A missing start label leaves id at
     * result_card_subheader_label_start, and the spacer is never looked up.
     */
    @NonNull
    public static ThemeViewSearchCardSubheaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.result_card_subheader_label_end;
        ThemeBaselineGridTextView resultCardSubheaderLabelEnd = ViewBindings.findChildViewById(rootView, id);
        if (resultCardSubheaderLabelEnd != null) {
            id = R.id.result_card_subheader_label_start;
            ThemeBaselineGridTextView resultCardSubheaderLabelStart =
                    ViewBindings.findChildViewById(rootView, id);
            if (resultCardSubheaderLabelStart != null) {
                id = R.id.search_result_card_spacer;
                Space searchResultCardSpacer = ViewBindings.findChildViewById(rootView, id);
                if (searchResultCardSpacer != null) {
                    // Reached only when all three views were found.
                    return new ThemeViewSearchCardSubheaderBinding(rootView,
                            resultCardSubheaderLabelEnd, resultCardSubheaderLabelStart,
                            searchResultCardSpacer);
                }
            }
        }
        // The message carries the resource name in package:type/entry form, ending in id/ followed
        // by the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
