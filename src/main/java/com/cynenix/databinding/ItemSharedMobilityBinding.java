/*
 * Binds a shared mobility list entry, a LinearLayout holding two ThemeMultiLineListItem views, one
 * for the entry and one for a header. inflate creates the root detached, optionally attaches it,
 * then calls bind, which checks both ids and throws on the first absent.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class ItemSharedMobilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields share one widget type, so only the ids keep the entry and the header apart.
   * Swapping them in the layout would pass bind unnoticed.
   */
  @NonNull
  public final ThemeMultiLineListItem mobilityItem;

  @NonNull
  public final ThemeMultiLineListItem mobilityItemHeader;

  private ItemSharedMobilityBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeMultiLineListItem mobilityItem,
      @NonNull ThemeMultiLineListItem mobilityItemHeader) {
    this.rootView = rootView;
    this.mobilityItem = mobilityItem;
    this.mobilityItemHeader = mobilityItemHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent with a null parent throws from addView, so pass a parent whenever
   * attaching.
   */
  @NonNull
  public static ItemSharedMobilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item root; attachment is handled below by addView.
    View root = inflater.inflate(R.layout.item_shared_mobility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedMobilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mobilityItem;
      ThemeMultiLineListItem mobilityItem = ViewBindings.findChildViewById(rootView, id);
      if (mobilityItem == null) {
        break missingId;
      }

      // The header is checked second, so when both are absent the message names mobilityItem.
      id = R.id.mobilityItem_header;
      ThemeMultiLineListItem mobilityItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (mobilityItemHeader == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, after both children are found.
      return new ItemSharedMobilityBinding((LinearLayout) rootView, mobilityItem, mobilityItemHeader
         );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
