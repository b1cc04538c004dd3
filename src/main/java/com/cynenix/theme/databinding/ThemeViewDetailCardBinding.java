/*
 * Binds the theme_view_detail_card layout to four typed views. inflate attaches the layout to a
 * non-null parent and passes that parent to bind. bind looks each id up in turn and builds the
 * binding only after all four are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeStatisticsBar;
import com.cynenix.theme.widget.ThemeTextIconSet;

public final class ThemeViewDetailCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeMultiLineListItem cardHeader;

  @NonNull
  public final View layoutBackgroundSecondary;

  @NonNull
  public final ThemeStatisticsBar statisticsBar;

  @NonNull
  public final ThemeTextIconSet textIconSet;

  private ThemeViewDetailCardBinding(@NonNull View rootView,
      @NonNull ThemeMultiLineListItem cardHeader, @NonNull View layoutBackgroundSecondary,
      @NonNull ThemeStatisticsBar statisticsBar, @NonNull ThemeTextIconSet textIconSet) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.layoutBackgroundSecondary = layoutBackgroundSecondary;
    this.statisticsBar = statisticsBar;
    this.textIconSet = textIconSet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because the @NonNull annotation does not stop a null
    // from arriving at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of the parent, so the following bind call treats the
    // parent itself as the root.
    inflater.inflate(R.layout.theme_view_detail_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewDetailCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cardHeader;
      ThemeMultiLineListItem cardHeader = (ThemeMultiLineListItem) ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.layoutBackgroundSecondary;
      // layoutBackgroundSecondary is kept as a plain View with no cast, so this id may belong to a
      // view of any class.
      View layoutBackgroundSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundSecondary == null) {
        break missingId;
      }

      id = R.id.statisticsBar;
      // The cast requires the view with this id to be a ThemeStatisticsBar. Any other class fails
      // with ClassCastException rather than being reported as missing.
      ThemeStatisticsBar statisticsBar = (ThemeStatisticsBar) ViewBindings.findChildViewById(rootView, id);
      if (statisticsBar == null) {
        break missingId;
      }

      id = R.id.textIconSet;
      ThemeTextIconSet textIconSet = (ThemeTextIconSet) ViewBindings.findChildViewById(rootView, id);
      if (textIconSet == null) {
        break missingId;
      }

      return new ThemeViewDetailCardBinding(rootView, cardHeader, layoutBackgroundSecondary,
          statisticsBar, textIconSet);
    }
    // Example: with only textIconSet absent, the first three lookups succeed, id ends as
    // R.id.textIconSet, and the message gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
