/*
 * Binds a credit list row, a FrameLayout wrapping one ThemeMultiLineListItem. bind looks up that
 * single child and throws with its resource name if it is absent.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class ListitemCreditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeMultiLineListItem listItem;

  private ListitemCreditBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeMultiLineListItem listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated root; this class offers no way to inflate the row layout itself.
   */
  @NonNull
  public static ListitemCreditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listItem;
      ThemeMultiLineListItem listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup. A root of another type fails with
      // ClassCastException rather than the missing-id message.
      return new ListitemCreditBinding((FrameLayout) rootView, listItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
