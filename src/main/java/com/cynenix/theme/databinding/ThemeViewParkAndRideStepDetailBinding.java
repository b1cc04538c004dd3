/*
 * Gives callers typed, non-null references to the sixteen child views of the park-and-ride step
 * layout, so they need no separate lookups for each view. There are two routes in, and both end in
 * bind. inflate adds the layout's views to a caller's container and then passes that container to
 * bind. A caller that already holds the view hierarchy calls bind directly. bind either builds an
 * instance holding every view or throws naming the first view it could not find, so no instance
 * ever exists with a view missing.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeOneLineListItem;

/**
 * A view binding class for park and ride steps in the view.
 */
public final class ThemeViewParkAndRideStepDetailBinding implements ViewBinding {
    /**
     * This is the view that bind searched, not a view from the layout itself: after inflate it is
     * the caller's parent container, so getRoot hands back that container.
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
    public final AppCompatImageView startStopCircle;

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
    public final TextView endPlatformNumber;

    /**
     * Declared as plain View, so callers get only the base View API here, and the lookup accepts
     * any view class placed under this id without a cast failure.
     */
    @NonNull
    public final View stopsCircleContainer;

    @NonNull
    public final AppCompatImageView parkAndRideIcon;

    @NonNull
    public final TextView parkAndRideTimeToPark;

    @NonNull
    public final TextView parkAndRideQuality;

    @NonNull
    public final TextView parkAndRideMoreButton;

    /**
     * Private, so bind is the only caller, and bind calls it only after every lookup has returned
     * a view; that is what makes every field non-null. Parameters follow the alphabetical id order
     * that bind uses, which differs from the field declaration order, so a new view must be added
     * to bind, to this list and to the assignments together.
     */
    private ThemeViewParkAndRideStepDetailBinding(@NonNull View rootView,
            @NonNull TextView endName,
            @NonNull TextView endPlatformNumber,
            @NonNull AppCompatImageView endStopCircle,
            @NonNull TextView endTime,
            @NonNull TextView headSign,
            @NonNull AppCompatImageView parkAndRideIcon,
            @NonNull TextView parkAndRideMoreButton,
            @NonNull TextView parkAndRideQuality,
            @NonNull TextView parkAndRideTimeToPark,
            @NonNull TextView startName,
            @NonNull TextView startPlatformNumber,
            @NonNull AppCompatImageView startStopCircle,
            @NonNull TextView startTime,
            @NonNull View stopsCircleContainer,
            @NonNull ThemeOneLineListItem timeAndStopsSummary,
            @NonNull AppCompatImageView typeIcon) {
        this.rootView = rootView;
        this.endName = endName;
        this.endPlatformNumber = endPlatformNumber;
        this.endStopCircle = endStopCircle;
        this.endTime = endTime;
        this.headSign = headSign;
        this.parkAndRideIcon = parkAndRideIcon;
        this.parkAndRideMoreButton = parkAndRideMoreButton;
        this.parkAndRideQuality = parkAndRideQuality;
        this.parkAndRideTimeToPark = parkAndRideTimeToPark;
        this.startName = startName;
        this.startPlatformNumber = startPlatformNumber;
        this.startStopCircle = startStopCircle;
        this.startTime = startTime;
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
     * Has no detached option: the layout's views are always added to parent, and the binding's
     * root is parent itself. Views already in parent are searched too and come first in child
     * order, so an earlier child carrying one of these ids would be bound instead of the newly
     * added view.
     */
    @NonNull
    public static ThemeViewParkAndRideStepDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not checked at runtime, so this check makes a null parent fail with
        // the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches to a non-null root, so the new views end up inside
        // parent and the returned view is not needed.
        inflater.inflate(R.layout.theme_view_park_and_ride_step_detail, parent);
        return bind(parent);
    }

    /**
     * rootView must be a ViewGroup, because findChildViewById searches only its children and their
     * subtrees, never rootView itself. For any other view it returns null, so a plain View fails
     * at the first lookup and is reported as missing endName.
     */
    @NonNull
    public static ThemeViewParkAndRideStepDetailBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress; when a lookup returns null, control
        // falls out of the nesting with id still naming that view, and the error message below
        // relies on this.
        int id;
        // Lookups go in alphabetical id order and stop at the first absent view. For example, if
        // endName and endPlatformNumber are found but endStopCircle is not, id is left at
        // R.id.endStopCircle and none of the thirteen later ids is tried.
        id = R.id.endName;
        // findChildViewById is generic, so its result is cast to the variable's declared type at
        // this assignment; a view of another class under this id throws ClassCastException here
        // rather than yielding null.
        TextView endName = ViewBindings.findChildViewById(rootView, id);
        if (endName != null) {
            id = R.id.endPlatformNumber;
            TextView endPlatformNumber = ViewBindings.findChildViewById(rootView, id);
            if (endPlatformNumber != null) {
                id = R.id.endStopCircle;
                AppCompatImageView endStopCircle = ViewBindings.findChildViewById(rootView, id);
                if (endStopCircle != null) {
                    id = R.id.endTime;
                    TextView endTime = ViewBindings.findChildViewById(rootView, id);
                    if (endTime != null) {
                        id = R.id.headSign;
                        TextView headSign = ViewBindings.findChildViewById(rootView, id);
                        if (headSign != null) {
                            id = R.id.parkAndRideIcon;
                            AppCompatImageView parkAndRideIcon = ViewBindings.findChildViewById(rootView, id);
                            if (parkAndRideIcon != null) {
                                id = R.id.parkAndRideMoreButton;
                                TextView parkAndRideMoreButton = ViewBindings.findChildViewById(rootView, id);
                                if (parkAndRideMoreButton != null) {
                                    id = R.id.parkAndRideQuality;
                                    TextView parkAndRideQuality = ViewBindings.findChildViewById(rootView, id);
                                    if (parkAndRideQuality != null) {
                                        id = R.id.parkAndRideTimeToPark;
                                        TextView parkAndRideTimeToPark = ViewBindings.findChildViewById(rootView, id);
                                        if (parkAndRideTimeToPark != null) {
                                            id = R.id.startName;
                                            TextView startName = ViewBindings.findChildViewById(rootView, id);
                                            if (startName != null) {
                                                id = R.id.startPlatformNumber;
                                                TextView startPlatformNumber = ViewBindings.findChildViewById(rootView, id);
                                                if (startPlatformNumber != null) {
                                                    id = R.id.startStopCircle;
                                                    AppCompatImageView startStopCircle = ViewBindings.findChildViewById(rootView, id);
                                                    if (startStopCircle != null) {
                                                        id = R.id.startTime;
                                                        TextView startTime = ViewBindings.findChildViewById(rootView, id);
                                                        if (startTime != null) {
                                                            id = R.id.stopsCircleContainer;
                                                            View stopsCircleContainer = ViewBindings.findChildViewById(rootView, id);
                                                            if (stopsCircleContainer != null) {
                                                                id = R.id.timeAndStopsSummary;
                                                                ThemeOneLineListItem timeAndStopsSummary = ViewBindings.findChildViewById(rootView, id);
                                                                if (timeAndStopsSummary != null) {
                                                                    id = R.id.typeIcon;
                                                                    AppCompatImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
                                                                    if (typeIcon != null) {
                                                                        // Reached only when all sixteen lookups found a
                                                                        // view.
                                                                        return new ThemeViewParkAndRideStepDetailBinding(
                                                                                rootView,
                                                                                endName,
                                                                                endPlatformNumber,
                                                                                endStopCircle,
                                                                                endTime,
                                                                                headSign,
                                                                                parkAndRideIcon,
                                                                                parkAndRideMoreButton,
                                                                                parkAndRideQuality,
                                                                                parkAndRideTimeToPark,
                                                                                startName,
                                                                                startPlatformNumber,
                                                                                startStopCircle,
                                                                                startTime,
                                                                                stopsCircleContainer,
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
        }
        // Reached only after a failed lookup. getResourceName gives the full name in
        // package:type/entry form, so in the example above the message ends with id/endStopCircle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
