/*
 * Gives callers typed, non-null references to the fifteen child views of this step-detail layout,
 * among them a RecyclerView of intermediate stops, a line pill and a route message view. Both
 * entry points end in bind: inflate first adds the layout's views to the given container and then
 * binds against that container. bind looks the ids up in a fixed order and either returns an
 * instance holding all of them or throws naming the first id it could not find.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeLinePill;
import com.cynenix.theme.widget.ThemeMessageLevel;
import com.cynenix.theme.widget.ThemeOneLineListItem;

/**
 * A view binding class for Trip Detail steps in the view.
 * Stores binding objects from the appropriate xml layout, allowing
 * for complete view-binding class setup after the single bind() call instead of individual
 * findViewById()
 */
public final class ThemeViewPtStepDetailBinding implements ViewBinding {
    /**
     * Holds the view that bind searched; after inflate this is the caller's container, which
     * getRoot returns.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView typeIcon;

    @NonNull
    public final ThemeOneLineListItem timeAndStopsSummary;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final TextView startName;

    @NonNull
    public final TextView startPlatformNumber;

    @NonNull
    public final TextView headSign;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView endName;

    @NonNull
    public final AppCompatImageView endStopCircle;

    @NonNull
    public final View stopsCircleContainer;

    /**
     * Only the list view itself is bound; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView intermediateStops;

    /**
     * Both divider fields are plain View, so any view class under these ids is accepted without a
     * cast failure.
     */
    @NonNull
    public final View summaryTopDivider;

    @NonNull
    public final View summaryBottomDivider;

    @NonNull
    public final ThemeLinePill lineIcon;

    @NonNull
    public final ThemeMessageLevel routeMessage;

    /**
     * Only bind calls this, and only after every lookup has succeeded. Parameters follow bind's
     * alphabetical id order, which puts summaryBottomDivider before summaryTopDivider. The two
     * have the same type, so swapping them here or at the call would still compile and would
     * silently exchange the dividers.
     */
    private ThemeViewPtStepDetailBinding(@NonNull View rootView,
            @NonNull TextView endName,
            @NonNull AppCompatImageView endStopCircle,
            @NonNull TextView endTime,
            @NonNull TextView headSign,
            @NonNull RecyclerView intermediateStops,
            @NonNull ThemeLinePill lineIcon,
            @NonNull ThemeMessageLevel routeMessage,
            @NonNull TextView startName,
            @NonNull TextView startPlatformNumber,
            @NonNull TextView startTime,
            @NonNull View stopsCircleContainer,
            @NonNull View summaryBottomDivider, @NonNull View summaryTopDivider,
            @NonNull ThemeOneLineListItem timeAndStopsSummary,
            @NonNull AppCompatImageView typeIcon) {
        this.rootView = rootView;
        this.endName = endName;
        this.endStopCircle = endStopCircle;
        this.endTime = endTime;
        this.headSign = headSign;
        this.intermediateStops = intermediateStops;
        this.lineIcon = lineIcon;
        this.routeMessage = routeMessage;
        this.startName = startName;
        this.startPlatformNumber = startPlatformNumber;
        this.startTime = startTime;
        this.summaryBottomDivider = summaryBottomDivider;
        this.summaryTopDivider = summaryTopDivider;
        this.stopsCircleContainer = stopsCircleContainer;
        this.timeAndStopsSummary = timeAndStopsSummary;
        this.typeIcon = typeIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Always attaches the layout's views to parent and binds against parent. Existing children of
     * parent are therefore searched first, and a matching id among them would be bound instead of
     * the new view.
     */
    @NonNull
    public static ThemeViewPtStepDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime; this check makes a null parent fail fast with
        // the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload attaches the views, so the returned view is
        // not needed.
        inflater.inflate(R.layout.theme_view_pt_step_detail, parent);
        return bind(parent);
    }

    /**
     * Expects a ViewGroup whose descendants carry all fifteen ids. findChildViewById never matches
     * rootView itself, and any non-ViewGroup root fails at the first lookup, reported as missing
     * endName.
     */
    @NonNull
    public static ThemeViewPtStepDetailBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after any null result it still names the missing
        // view for the message below.
        int id;
        id = R.id.endName;
        TextView endName = ViewBindings.findChildViewById(rootView, id);
        if (endName != null) {
            id = R.id.endStopCircle;
            AppCompatImageView endStopCircle = ViewBindings.findChildViewById(rootView, id);
            if (endStopCircle != null) {
                id = R.id.endTime;
                TextView endTime = ViewBindings.findChildViewById(rootView, id);
                if (endTime != null) {
                    id = R.id.headSign;
                    TextView headSign = ViewBindings.findChildViewById(rootView, id);
                    if (headSign != null) {
                        // Lookups stop at the first absent view: if headSign is found but
                        // intermediateStops is not, id stays at R.id.intermediateStops and the
                        // remaining ten ids are never tried.
                        id = R.id.intermediateStops;
                        // The generic result is cast to RecyclerView at this assignment, so a
                        // different view class under this id throws ClassCastException instead of
                        // being reported as missing.
                        RecyclerView intermediateStops = ViewBindings.findChildViewById(rootView, id);
                        if (intermediateStops != null) {
                            id = R.id.lineIcon;
                            ThemeLinePill lineIcon = ViewBindings.findChildViewById(rootView, id);
                            if (lineIcon != null) {
                                // The id is route_message while the field is routeMessage, so a
                                // failure here prints id/route_message, not the field name.
                                id = R.id.route_message;
                                ThemeMessageLevel routeMessage = ViewBindings.findChildViewById(rootView, id);
                                if (routeMessage != null) {
                                    id = R.id.startName;
                                    TextView startName = ViewBindings.findChildViewById(rootView, id);
                                    if (startName != null) {
                                        id = R.id.startPlatformNumber;
                                        TextView startPlatformNumber = ViewBindings.findChildViewById(rootView, id);
                                        if (startPlatformNumber != null) {
                                            id = R.id.startTime;
                                            TextView startTime = ViewBindings.findChildViewById(rootView, id);
                                            if (startTime != null) {
                                                id = R.id.stopsCircleContainer;
                                                View stopsCircleContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (stopsCircleContainer != null) {
                                                    id = R.id.summaryBottomDivider;
                                                    View summaryBottomDivider = ViewBindings.findChildViewById(rootView, id);
                                                    if (summaryBottomDivider != null) {
                                                        id = R.id.summaryTopDivider;
                                                        View summaryTopDivider = ViewBindings.findChildViewById(rootView, id);
                                                        if (summaryTopDivider != null) {
                                                            id = R.id.timeAndStopsSummary;
                                                            ThemeOneLineListItem timeAndStopsSummary = ViewBindings.findChildViewById(rootView, id);
                                                            if (timeAndStopsSummary != null) {
                                                                id = R.id.typeIcon;
                                                                AppCompatImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (typeIcon != null) {
                                                                    // Reached only when all fifteen lookups found a
                                                                    // view.
                                                                    return new ThemeViewPtStepDetailBinding(
                                                                            rootView,
                                                                            endName,
                                                                            endStopCircle,
                                                                            endTime,
                                                                            headSign,
                                                                            intermediateStops,
                                                                            lineIcon,
                                                                            routeMessage,
                                                                            startName,
                                                                            startPlatformNumber,
                                                                            startTime,
                                                                            stopsCircleContainer,
                                                                            summaryBottomDivider,
                                                                            summaryTopDivider,
                                                                            timeAndStopsSummary,
                                                                            typeIcon);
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
                }
            }
        }
        // Reached only after a failed lookup; getResourceName returns the name in
        // package:type/entry form, so the example above produces a message ending with
        // id/intermediateStops.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
