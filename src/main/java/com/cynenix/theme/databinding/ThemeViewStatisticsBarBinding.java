/*
 * Binds a layout with three label and amount text pairs, for available, included and used, plus a
 * LinearLayout row named firstRow, to typed references. inflate attaches the layout's views to the
 * caller's parent and binds that parent as root. bind checks the seven ids one after another and
 * builds the binding only when all of them are found. The first absent id, in lookup order, ends
 * the search and is reported by its resource name.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeViewStatisticsBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView availableAmount;

  @NonNull
  public final TextView availableLabel;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView includedAmount;

  @NonNull
  public final TextView includedLabel;

  @NonNull
  public final TextView usedAmount;

  @NonNull
  public final TextView usedLabel;

  private ThemeViewStatisticsBarBinding(@NonNull View rootView, @NonNull TextView availableAmount,
      @NonNull TextView availableLabel, @NonNull LinearLayout firstRow,
      @NonNull TextView includedAmount, @NonNull TextView includedLabel,
      @NonNull TextView usedAmount, @NonNull TextView usedLabel) {
    this.rootView = rootView;
    this.availableAmount = availableAmount;
    this.availableLabel = availableLabel;
    this.firstRow = firstRow;
    this.includedAmount = includedAmount;
    this.includedLabel = includedLabel;
    this.usedAmount = usedAmount;
    this.usedLabel = usedLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewStatisticsBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_view_statistics_bar, parent);
    // Calling inflate twice on one parent adds a second copy of the views; because the lookup
    // takes the first matching child in child order, the new binding points at the first copy's
    // views.
    return bind(parent);
  }

  @NonNull
  public static ThemeViewStatisticsBarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookup order decides the reported id: with both includedLabel and usedAmount absent, the
    // search breaks at includedLabel and the message names it, leaving usedAmount unchecked.
    missingId: {
      id = R.id.availableAmount;
      TextView availableAmount = ViewBindings.findChildViewById(rootView, id);
      if (availableAmount == null) {
        break missingId;
      }

      id = R.id.availableLabel;
      TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableLabel == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.includedAmount;
      TextView includedAmount = ViewBindings.findChildViewById(rootView, id);
      if (includedAmount == null) {
        break missingId;
      }

      id = R.id.includedLabel;
      TextView includedLabel = ViewBindings.findChildViewById(rootView, id);
      if (includedLabel == null) {
        break missingId;
      }

      id = R.id.usedAmount;
      TextView usedAmount = ViewBindings.findChildViewById(rootView, id);
      if (usedAmount == null) {
        break missingId;
      }

      id = R.id.usedLabel;
      TextView usedLabel = ViewBindings.findChildViewById(rootView, id);
      if (usedLabel == null) {
        break missingId;
      }

      return new ThemeViewStatisticsBarBinding(rootView, availableAmount, availableLabel, firstRow,
          includedAmount, includedLabel, usedAmount, usedLabel);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message shows
    // which layout id is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
