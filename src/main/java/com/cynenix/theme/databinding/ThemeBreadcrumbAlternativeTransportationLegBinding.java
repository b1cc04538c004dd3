/*
 * Binds a ConstraintLayout-rooted layout that holds a recycler view of alternative legs and a
 * slash transportation leg view. inflate always builds the layout unattached, may add it to the
 * parent, and binds the new root. bind searches that root for both children and casts it to
 * ConstraintLayout. The binding holds no state beyond the view references set once in the
 * constructor.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.breadcrumb.transportleg.SlashTransportationLegView;

public final class ThemeBreadcrumbAlternativeTransportationLegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView alternativeLegsRecyclerView;

  @NonNull
  public final SlashTransportationLegView slashTransportationLeg;

  private ThemeBreadcrumbAlternativeTransportationLegBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView alternativeLegsRecyclerView,
      @NonNull SlashTransportationLegView slashTransportationLeg) {
    this.rootView = rootView;
    this.alternativeLegsRecyclerView = alternativeLegsRecyclerView;
    this.slashTransportationLeg = slashTransportationLeg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBreadcrumbAlternativeTransportationLegBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, and adding
    // it with addView afterwards gives the same tree.
    View root = inflater.inflate(R.layout.theme_breadcrumb_alternative_transportation_leg, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeBreadcrumbAlternativeTransportationLegBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id names use underscores, unlike the camelCase field names they fill.
      id = R.id.alternative_legs_recyclerView;
      RecyclerView alternativeLegsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternativeLegsRecyclerView == null) {
        break missingId;
      }

      id = R.id.slash_transportation_leg;
      SlashTransportationLegView slashTransportationLeg = ViewBindings.findChildViewById(rootView, id);
      if (slashTransportationLeg == null) {
        break missingId;
      }

      // The cast expects the root given to bind to be a ConstraintLayout. Any other root throws a
      // ClassCastException here, after both lookups have succeeded.
      return new ThemeBreadcrumbAlternativeTransportationLegBinding((ConstraintLayout) rootView,
          alternativeLegsRecyclerView, slashTransportationLeg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
