/*
 * Binds a slash-style transportation leg whose ConstraintLayout root also serves as the legsRoot
 * field, plus left and right edge text views found by id. inflate creates the root unattached and
 * may add it to the parent before binding. bind casts the root once for legsRoot and again for the
 * constructor, so both references are the same object.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.breadcrumb.transportleg.SlashEdgeTextView;

public final class ThemeBreadcrumbSlashTransportationLegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout legsRoot;

  @NonNull
  public final SlashEdgeTextView titleLeft;

  @NonNull
  public final SlashEdgeTextView titleRight;

  private ThemeBreadcrumbSlashTransportationLegBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout legsRoot, @NonNull SlashEdgeTextView titleLeft,
      @NonNull SlashEdgeTextView titleRight) {
    this.rootView = rootView;
    this.legsRoot = legsRoot;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeBreadcrumbSlashTransportationLegBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_breadcrumb_slash_transportation_leg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeBreadcrumbSlashTransportationLegBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before the missing-id checks run.
      ConstraintLayout legsRoot = (ConstraintLayout) rootView;

      id = R.id.title_left;
      SlashEdgeTextView titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      // This point is reached only when title_left was found. If title_right is missing, the
      // message names title_right.
      id = R.id.title_right;
      SlashEdgeTextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      // rootView and legsRoot receive the same view, so changes made through either one affect the
      // same object.
      return new ThemeBreadcrumbSlashTransportationLegBinding((ConstraintLayout) rootView, legsRoot,
          titleLeft, titleRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
