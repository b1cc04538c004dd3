/*
 * Holds typed references to the views of the search_header layout so that callers reach them
 * without repeated lookups. inflate adds the layout's views to a given parent and then passes that
 * parent to bind. bind looks up each required child by id and either builds an immutable binding
 * from all seventeen or throws, naming the first child it could not find. The root kept in the
 * binding is whatever view bind received, so after inflate it is the parent itself.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline backButtonBottomGuideline;

  @NonNull
  public final Guideline backButtonEndGuideline;

  @NonNull
  public final AppCompatImageView clearViaImage;

  @NonNull
  public final TextView departureTimeText;

  @NonNull
  public final AppCompatImageView destinationImage;

  @NonNull
  public final TextView destinationPointText;

  @NonNull
  public final AppCompatImageView dottedLine;

  @NonNull
  public final TextView searchSettings;

  @NonNull
  public final AppCompatImageView startImage;

  @NonNull
  public final View startPointSeparator;

  @NonNull
  public final TextView startPointText;

  @NonNull
  public final AppCompatImageView switchImage;

  @NonNull
  public final ConstraintLayout viaStationGroup;

  @NonNull
  public final ConstraintLayout viaStationIconsGroup;

  @NonNull
  public final View viaStationSeparator;

  @NonNull
  public final TextView viaStationText;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
   * references rather than holding them as children.
   */
  @NonNull
  public final Group viaStationView;

  /**
   * Private, so bind is the only way to create an instance, which guarantees that every argument
   * was found in the view tree and is non-null.
   */
  private SearchHeaderBinding(@NonNull View rootView,
      @NonNull Guideline backButtonBottomGuideline, @NonNull Guideline backButtonEndGuideline,
      @NonNull AppCompatImageView clearViaImage, @NonNull TextView departureTimeText,
      @NonNull AppCompatImageView destinationImage, @NonNull TextView destinationPointText,
      @NonNull AppCompatImageView dottedLine, @NonNull TextView searchSettings,
      @NonNull AppCompatImageView startImage, @NonNull View startPointSeparator,
      @NonNull TextView startPointText, @NonNull AppCompatImageView switchImage,
      @NonNull ConstraintLayout viaStationGroup, @NonNull ConstraintLayout viaStationIconsGroup,
      @NonNull View viaStationSeparator, @NonNull TextView viaStationText,
      @NonNull Group viaStationView) {
    this.rootView = rootView;
    this.backButtonBottomGuideline = backButtonBottomGuideline;
    this.backButtonEndGuideline = backButtonEndGuideline;
    this.clearViaImage = clearViaImage;
    this.departureTimeText = departureTimeText;
    this.destinationImage = destinationImage;
    this.destinationPointText = destinationPointText;
    this.dottedLine = dottedLine;
    this.searchSettings = searchSettings;
    this.startImage = startImage;
    this.startPointSeparator = startPointSeparator;
    this.startPointText = startPointText;
    this.switchImage = switchImage;
    this.viaStationGroup = viaStationGroup;
    this.viaStationIconsGroup = viaStationIconsGroup;
    this.viaStationSeparator = viaStationSeparator;
    this.viaStationText = viaStationText;
    this.viaStationView = viaStationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here, with
    // the argument's name as the message, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. The returned view is ignored because the lookups in bind start from parent.
    inflater.inflate(R.layout.search_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.back_button_bottom_guideline;
      Guideline backButtonBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (backButtonBottomGuideline == null) {
        break missingId;
      }

      id = R.id.back_button_end_guideline;
      Guideline backButtonEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (backButtonEndGuideline == null) {
        break missingId;
      }

      id = R.id.clear_via_image;
      AppCompatImageView clearViaImage = ViewBindings.findChildViewById(rootView, id);
      if (clearViaImage == null) {
        break missingId;
      }

      // Order decides which id the error names: if both departure_time_text and dotted_line are
      // absent, this lookup fails first, so departure_time_text is reported and the later lookups
      // never run.
      id = R.id.departure_time_text;
      TextView departureTimeText = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeText == null) {
        break missingId;
      }

      id = R.id.destination_image;
      AppCompatImageView destinationImage = ViewBindings.findChildViewById(rootView, id);
      if (destinationImage == null) {
        break missingId;
      }

      id = R.id.destination_point_text;
      TextView destinationPointText = ViewBindings.findChildViewById(rootView, id);
      if (destinationPointText == null) {
        break missingId;
      }

      id = R.id.dotted_line;
      AppCompatImageView dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.search_settings;
      TextView searchSettings = ViewBindings.findChildViewById(rootView, id);
      if (searchSettings == null) {
        break missingId;
      }

      id = R.id.start_image;
      AppCompatImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.start_point_separator;
      View startPointSeparator = ViewBindings.findChildViewById(rootView, id);
      if (startPointSeparator == null) {
        break missingId;
      }

      id = R.id.start_point_text;
      TextView startPointText = ViewBindings.findChildViewById(rootView, id);
      if (startPointText == null) {
        break missingId;
      }

      id = R.id.switch_image;
      AppCompatImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.via_station_group;
      ConstraintLayout viaStationGroup = ViewBindings.findChildViewById(rootView, id);
      if (viaStationGroup == null) {
        break missingId;
      }

      id = R.id.via_station_icons_group;
      ConstraintLayout viaStationIconsGroup = ViewBindings.findChildViewById(rootView, id);
      if (viaStationIconsGroup == null) {
        break missingId;
      }

      id = R.id.via_station_separator;
      View viaStationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viaStationSeparator == null) {
        break missingId;
      }

      id = R.id.via_station_text;
      TextView viaStationText = ViewBindings.findChildViewById(rootView, id);
      if (viaStationText == null) {
        break missingId;
      }

      id = R.id.via_station_view;
      Group viaStationView = ViewBindings.findChildViewById(rootView, id);
      if (viaStationView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the labelled block is left either by
      // this return or by a break, and never by falling through.
      return new SearchHeaderBinding(rootView, backButtonBottomGuideline, backButtonEndGuideline,
          clearViaImage, departureTimeText, destinationImage, destinationPointText, dottedLine,
          searchSettings, startImage, startPointSeparator, startPointText, switchImage,
          viaStationGroup, viaStationIconsGroup, viaStationSeparator, viaStationText, viaStationView
          );
    }
    // getResourceName gives the id's full name in package:type/entry form, so the message
    // identifies the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller that receives a binding can rely on every
    // field being present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
