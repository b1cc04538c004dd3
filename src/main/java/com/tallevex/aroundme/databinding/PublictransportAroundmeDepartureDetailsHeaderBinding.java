/*
 * Binds the departure details header, which shows the line pill, the line and station names, and a
 * cancellation text. bind looks up five children by id in order and throws on the first one it
 * cannot find. Otherwise it wraps them with the root in a holder of final fields. The
 * fragment-level binding calls this bind on its included header view, so a failure here stops that
 * outer bind as well.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.widget.ThemeLinePill;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeDepartureDetailsHeaderBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeBaselineGridTextView canceledText;

  @NonNull
  public final ThemeBaselineGridTextView departureLineName;

  @NonNull
  public final ConstraintLayout lineBlock;

  @NonNull
  public final ThemeLinePill linePill;

  @NonNull
  public final ThemeBaselineGridTextView stationName;

  /**
   * Private, so every instance comes from bind with all five children non-null.
   */
  private PublictransportAroundmeDepartureDetailsHeaderBinding(
      @NonNull ConstraintLayout rootView, @NonNull ThemeBaselineGridTextView canceledText,
      @NonNull ThemeBaselineGridTextView departureLineName,
      @NonNull ConstraintLayout lineBlock, @NonNull ThemeLinePill linePill,
      @NonNull ThemeBaselineGridTextView stationName) {
    this.rootView = rootView;
    this.canceledText = canceledText;
    this.departureLineName = departureLineName;
    this.lineBlock = lineBlock;
    this.linePill = linePill;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException for the first missing child, and ClassCastException if the root or
   * a child has another type than declared.
   */
  @NonNull
  public static PublictransportAroundmeDepartureDetailsHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed null check breaks past the return with id left on that child's identifier. For
    // example, if canceledText and departureLineName exist but lineBlock does not, the message
    // names R.id.lineBlock.
    missingId: {
      id = R.id.canceledText;
      ThemeBaselineGridTextView canceledText = ViewBindings.findChildViewById(rootView, id);
      if (canceledText == null) {
        break missingId;
      }

      id = R.id.departureLineName;
      ThemeBaselineGridTextView departureLineName = ViewBindings.findChildViewById(rootView, id);
      if (departureLineName == null) {
        break missingId;
      }

      id = R.id.lineBlock;
      ConstraintLayout lineBlock = ViewBindings.findChildViewById(rootView, id);
      if (lineBlock == null) {
        break missingId;
      }

      id = R.id.linePill;
      ThemeLinePill linePill = ViewBindings.findChildViewById(rootView, id);
      if (linePill == null) {
        break missingId;
      }

      id = R.id.stationName;
      ThemeBaselineGridTextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed, and it assumes the header's root element is a
      // ConstraintLayout.
      return new PublictransportAroundmeDepartureDetailsHeaderBinding((ConstraintLayout) rootView,
          canceledText, departureLineName, lineBlock, linePill, stationName);
    }
    // Reached only through a break, and it turns the remaining id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
