/*
 * Binds the eleven child views of the intermediate step layout (six AppCompatTextView and five
 * AppCompatImageView) to typed final fields, so callers skip repeated lookups. There are two ways
 * in: inflate adds the layout's views into a given parent and then binds that parent, while bind
 * works on any view that already holds them. bind is the only caller of the private constructor.
 * An instance therefore exists only once every view has been found.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewIntermediateStepBinding implements ViewBinding {
  /**
   * The view handed to bind. For instances made by inflate, this is the caller's parent ViewGroup
   * itself rather than a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView intermediateStepDescription;

  @NonNull
  public final AppCompatTextView intermediateStepDescriptionAppendix;

  @NonNull
  public final AppCompatImageView intermediateStepEndDot;

  @NonNull
  public final AppCompatTextView intermediateStepEndText;

  @NonNull
  public final AppCompatTextView intermediateStepEndTime;

  @NonNull
  public final AppCompatImageView intermediateStepIcon;

  @NonNull
  public final AppCompatImageView intermediateStepLineBottom;

  @NonNull
  public final AppCompatImageView intermediateStepLineTop;

  @NonNull
  public final AppCompatImageView intermediateStepStartDot;

  @NonNull
  public final AppCompatTextView intermediateStepStartText;

  @NonNull
  public final AppCompatTextView intermediateStepStartTime;

  /**
   * Private, so bind is the only caller, and only after all eleven lookups succeed. That is what
   * keeps every field non-null.
   */
  private ThemeViewIntermediateStepBinding(@NonNull View rootView,
      @NonNull AppCompatTextView intermediateStepDescription,
      @NonNull AppCompatTextView intermediateStepDescriptionAppendix,
      @NonNull AppCompatImageView intermediateStepEndDot, @NonNull AppCompatTextView intermediateStepEndText,
      @NonNull AppCompatTextView intermediateStepEndTime, @NonNull AppCompatImageView intermediateStepIcon,
      @NonNull AppCompatImageView intermediateStepLineBottom,
      @NonNull AppCompatImageView intermediateStepLineTop, @NonNull AppCompatImageView intermediateStepStartDot,
      @NonNull AppCompatTextView intermediateStepStartText,
      @NonNull AppCompatTextView intermediateStepStartTime) {
    this.rootView = rootView;
    this.intermediateStepDescription = intermediateStepDescription;
    this.intermediateStepDescriptionAppendix = intermediateStepDescriptionAppendix;
    this.intermediateStepEndDot = intermediateStepEndDot;
    this.intermediateStepEndText = intermediateStepEndText;
    this.intermediateStepEndTime = intermediateStepEndTime;
    this.intermediateStepIcon = intermediateStepIcon;
    this.intermediateStepLineBottom = intermediateStepLineBottom;
    this.intermediateStepLineTop = intermediateStepLineTop;
    this.intermediateStepStartDot = intermediateStepStartDot;
    this.intermediateStepStartText = intermediateStepStartText;
    this.intermediateStepStartTime = intermediateStepStartTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewIntermediateStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not checked at run time. This test makes a null parent
    // fail early, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent, so the
    // result is ignored and parent itself is bound. If parent already holds a view with one of
    // these IDs, the lookup may return that earlier view.
    inflater.inflate(R.layout.theme_view_intermediate_step, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewIntermediateStepBinding bind(@NonNull View rootView) {
      // id is set before each lookup and so holds the ID that failed when the block is left,
      // letting the error below name the exact view.
      int id;
      // A break out of this labeled block skips the return and falls through to the throw.
      // Reaching the return means every lookup found a view.
      missingId: {
        id = R.id.intermediateStepDescription;
        // findChildViewById is generic, so the result is cast on assignment. A view with this ID
        // but another class raises ClassCastException here instead of the missing-view error.
        AppCompatTextView intermediateStepDescription = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepDescription == null) {
          break missingId;
        }

        id = R.id.intermediateStepDescriptionAppendix;
        AppCompatTextView intermediateStepDescriptionAppendix = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepDescriptionAppendix == null) {
          break missingId;
        }

        id = R.id.intermediateStepEndDot;
        AppCompatImageView intermediateStepEndDot = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepEndDot == null) {
          break missingId;
        }

        id = R.id.intermediateStepEndText;
        AppCompatTextView intermediateStepEndText = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepEndText == null) {
          break missingId;
        }

        id = R.id.intermediateStepEndTime;
        AppCompatTextView intermediateStepEndTime = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepEndTime == null) {
          break missingId;
        }

        id = R.id.intermediateStepIcon;
        AppCompatImageView intermediateStepIcon = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepIcon == null) {
          break missingId;
        }

        id = R.id.intermediateStepLineBottom;
        AppCompatImageView intermediateStepLineBottom = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepLineBottom == null) {
          break missingId;
        }

        id = R.id.intermediateStepLineTop;
        AppCompatImageView intermediateStepLineTop = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepLineTop == null) {
          break missingId;
        }

        id = R.id.intermediateStepStartDot;
        AppCompatImageView intermediateStepStartDot = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepStartDot == null) {
          break missingId;
        }

        id = R.id.intermediateStepStartText;
        AppCompatTextView intermediateStepStartText = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepStartText == null) {
          break missingId;
        }

        id = R.id.intermediateStepStartTime;
        AppCompatTextView intermediateStepStartTime = ViewBindings.findChildViewById(rootView, id);
        if (intermediateStepStartTime == null) {
          break missingId;
        }

        return new ThemeViewIntermediateStepBinding(rootView, intermediateStepDescription,
            intermediateStepDescriptionAppendix, intermediateStepEndDot, intermediateStepEndText,
            intermediateStepEndTime, intermediateStepIcon, intermediateStepLineBottom,
            intermediateStepLineTop, intermediateStepStartDot, intermediateStepStartText,
            intermediateStepStartTime);
      }
      // Lookups run in field order, so only the first missing view is reported even if several are
      // absent. getResourceName gives its resource name instead of a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
