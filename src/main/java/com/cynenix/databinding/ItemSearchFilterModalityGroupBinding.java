/*
 * Builds the binding for a modality group item: a ConstraintLayout root with a header list item, a
 * group label and a nested RecyclerView for transport modes. inflate creates the root without
 * attaching, optionally adds it to parent, then defers to bind. bind resolves the three children
 * in order and throws on the first missing id.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class ItemSearchFilterModalityGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupTextView;

  @NonNull
  public final ThemeMultiLineListItem itemHeader;

  @NonNull
  public final RecyclerView transportationModesRecyclerView;

  /**
   * Private so callers go through inflate or bind, which guarantee every argument was found.
   */
  private ItemSearchFilterModalityGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupTextView, @NonNull ThemeMultiLineListItem itemHeader,
      @NonNull RecyclerView transportationModesRecyclerView) {
    this.rootView = rootView;
    this.groupTextView = groupTextView;
    this.itemHeader = itemHeader;
    this.transportationModesRecyclerView = transportationModesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent set, parent must not be null, since addView is then called on it.
   */
  @NonNull
  public static ItemSearchFilterModalityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here and done afterwards with addView. The returned root is
    // therefore always this layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.item_search_filter_modality_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root in both cases, so a layout lacking any of the three ids throws
    // here.
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterModalityGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so with several ids absent the message names the group label.
      id = R.id.group_textView;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      id = R.id.item_header;
      ThemeMultiLineListItem itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.transportation_modes_recyclerView;
      RecyclerView transportationModesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transportationModesRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a wrong root type surfaces
      // as ClassCastException, not a missing-id message.
      return new ItemSearchFilterModalityGroupBinding((ConstraintLayout) rootView, groupTextView,
          itemHeader, transportationModesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
