/*
 * Binds the search header layout, made of two search input fields, a MotionLayout and an image
 * view, to typed fields. inflate places the layout's content into the given parent and binds
 * against that parent, which then serves as the root. bind looks up the four ids in order and
 * throws, naming the first one it cannot find.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeSearchInputField;

public final class ThemeSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeSearchInputField destinationSearch;

  @NonNull
  public final MotionLayout motionLayoutView;

  @NonNull
  public final ThemeSearchInputField originSearch;

  @NonNull
  public final AppCompatImageView switchSuggestion;

  /**
   * Private so that instances come only from bind, which ensures every argument is non-null.
   */
  private ThemeSearchHeaderBinding(@NonNull View rootView,
      @NonNull ThemeSearchInputField destinationSearch, @NonNull MotionLayout motionLayoutView,
      @NonNull ThemeSearchInputField originSearch, @NonNull AppCompatImageView switchSuggestion) {
    this.rootView = rootView;
    this.destinationSearch = destinationSearch;
    this.motionLayoutView = motionLayoutView;
    this.originSearch = originSearch;
    this.switchSuggestion = switchSuggestion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check is needed because @NonNull is not enforced at run time, and both the
    // inflation and the binding depend on the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the inflated content to it. The returned view
    // is ignored because the children are found through parent.
    inflater.inflate(R.layout.theme_search_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeSearchHeaderBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // The order is destinationSearch, motionLayoutView, originSearch, switchSuggestion. If only
    // switchSuggestion is absent, the first three lookups pass and its name appears in the
    // message.
    missingId: {
      id = R.id.destinationSearch;
      ThemeSearchInputField destinationSearch = ViewBindings.findChildViewById(rootView, id);
      if (destinationSearch == null) {
        break missingId;
      }

      id = R.id.motionLayoutView;
      MotionLayout motionLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutView == null) {
        break missingId;
      }

      id = R.id.originSearch;
      ThemeSearchInputField originSearch = ViewBindings.findChildViewById(rootView, id);
      if (originSearch == null) {
        break missingId;
      }

      id = R.id.switchSuggestion;
      AppCompatImageView switchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (switchSuggestion == null) {
        break missingId;
      }

      return new ThemeSearchHeaderBinding(rootView, destinationSearch, motionLayoutView,
          originSearch, switchSuggestion);
    }
    // id here is the one whose lookup returned null, converted to a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
