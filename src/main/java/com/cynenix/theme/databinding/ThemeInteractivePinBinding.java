/*
 * Gives typed access to fifteen child views of the theme_interactive_pin layout, among them the
 * ETA texts and their frame, a ThemeLoader, the pin stick and its shadow, an icon, primary and
 * secondary texts and several LinearLayout containers. inflate attaches the layout's views to a
 * required parent and binds that parent, so the binding's root is the caller's ViewGroup. bind
 * resolves every child by ID in the same order as the fields. It either returns a fully populated
 * binding or throws naming the first missing ID, so no partly filled binding is ever built.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeLoader;

public final class ThemeInteractivePinBinding implements ViewBinding {
  /**
   * The view the fifteen children were found under; after inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as plain View, so a view of any class with the ID bottomPaddingView satisfies the
   * lookup.
   */
  @NonNull
  public final View bottomPaddingView;

  @NonNull
  public final TextView eta;

  @NonNull
  public final FrameLayout etaRoot;

  @NonNull
  public final TextView etaUnit;

  @NonNull
  public final ThemeLoader interactiveLoadingIndicator;

  @NonNull
  public final ImageView interactivePinStick;

  @NonNull
  public final ImageView interactivePinStickShadow;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final LinearLayout movableTopPart;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView shevronForward;

  @NonNull
  public final LinearLayout textRoot;

  @NonNull
  public final LinearLayout topPart;

  private ThemeInteractivePinBinding(@NonNull View rootView, @NonNull View bottomPaddingView,
      @NonNull TextView eta, @NonNull FrameLayout etaRoot, @NonNull TextView etaUnit,
      @NonNull ThemeLoader interactiveLoadingIndicator, @NonNull ImageView interactivePinStick,
      @NonNull ImageView interactivePinStickShadow, @NonNull ImageView mainIcon,
      @NonNull LinearLayout movableTopPart, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ImageView shevronForward,
      @NonNull LinearLayout textRoot, @NonNull LinearLayout topPart) {
    this.rootView = rootView;
    this.bottomPaddingView = bottomPaddingView;
    this.eta = eta;
    this.etaRoot = etaRoot;
    this.etaUnit = etaUnit;
    this.interactiveLoadingIndicator = interactiveLoadingIndicator;
    this.interactivePinStick = interactivePinStick;
    this.interactivePinStickShadow = interactivePinStickShadow;
    this.mainIcon = mainIcon;
    this.movableTopPart = movableTopPart;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.shevronForward = shevronForward;
    this.textRoot = textRoot;
    this.topPart = topPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeInteractivePinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before the layout is touched, because @NonNull is only an
    // annotation and the views below are attached to parent and then searched under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.theme_interactive_pin, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeInteractivePinBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // Fifteen checks follow, each assigning id before its lookup so that a break leaves id on the
    // view that failed; e.g. if etaUnit and topPart are both absent, the fourth check breaks first
    // and the exception names etaUnit.
    missingId: {
      id = R.id.bottomPaddingView;
      View bottomPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (bottomPaddingView == null) {
        break missingId;
      }

      id = R.id.eta;
      TextView eta = ViewBindings.findChildViewById(rootView, id);
      if (eta == null) {
        break missingId;
      }

      id = R.id.etaRoot;
      FrameLayout etaRoot = ViewBindings.findChildViewById(rootView, id);
      if (etaRoot == null) {
        break missingId;
      }

      id = R.id.etaUnit;
      TextView etaUnit = ViewBindings.findChildViewById(rootView, id);
      if (etaUnit == null) {
        break missingId;
      }

      id = R.id.interactiveLoadingIndicator;
      // The assignment casts the found view to ThemeLoader, so a view with this ID of another
      // class throws ClassCastException rather than taking the missing-ID path.
      ThemeLoader interactiveLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (interactiveLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.interactivePinStick;
      ImageView interactivePinStick = ViewBindings.findChildViewById(rootView, id);
      if (interactivePinStick == null) {
        break missingId;
      }

      id = R.id.interactivePinStickShadow;
      ImageView interactivePinStickShadow = ViewBindings.findChildViewById(rootView, id);
      if (interactivePinStickShadow == null) {
        break missingId;
      }

      id = R.id.mainIcon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.movableTopPart;
      LinearLayout movableTopPart = ViewBindings.findChildViewById(rootView, id);
      if (movableTopPart == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.shevronForward;
      ImageView shevronForward = ViewBindings.findChildViewById(rootView, id);
      if (shevronForward == null) {
        break missingId;
      }

      id = R.id.textRoot;
      LinearLayout textRoot = ViewBindings.findChildViewById(rootView, id);
      if (textRoot == null) {
        break missingId;
      }

      id = R.id.topPart;
      LinearLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the arguments follow the constructor's
      // parameter order, which matches the field order.
      return new ThemeInteractivePinBinding(rootView, bottomPaddingView, eta, etaRoot, etaUnit,
          interactiveLoadingIndicator, interactivePinStick, interactivePinStickShadow, mainIcon,
          movableTopPart, primaryText, secondaryText, shevronForward, textRoot, topPart);
    }
    // getResourceName gives the name in package:type/entry form, which says more in the message
    // than the raw integer ID would.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
