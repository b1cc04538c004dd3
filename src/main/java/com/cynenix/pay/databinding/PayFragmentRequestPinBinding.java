/*
 * Wraps the views of a PIN request layout whose root is a RelativeLayout, exposing its children as
 * final fields. Only bind is offered, so the caller must supply a root that is already inflated.
 * bind resolves each child by ID. It either returns a fully populated binding or throws, naming
 * the first ID it could not find.
 */
package com.cynenix.pay.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.pay.R;
import com.cynenix.pay.views.PinView;

public final class PayFragmentRequestPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat activateBiometric;

  /**
   * payRoot refers to the same RelativeLayout instance as rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout payRoot;

  @NonNull
  public final ProgressBar pinProgressIndicator;

  @NonNull
  public final TextView pinReset;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textAlternative;

  @NonNull
  public final ViewSwitcher titleDescriptionSwitcher;

  @NonNull
  public final LinearLayout toggleFingerprintLayout;

  private PayFragmentRequestPinBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat activateBiometric, @NonNull RelativeLayout payRoot,
      @NonNull ProgressBar pinProgressIndicator, @NonNull TextView pinReset,
      @NonNull PinView pinView, @NonNull ScrollView scrollview, @NonNull TextView textAlternative,
      @NonNull ViewSwitcher titleDescriptionSwitcher,
      @NonNull LinearLayout toggleFingerprintLayout) {
    this.rootView = rootView;
    this.activateBiometric = activateBiometric;
    this.payRoot = payRoot;
    this.pinProgressIndicator = pinProgressIndicator;
    this.pinReset = pinReset;
    this.pinView = pinView;
    this.scrollview = scrollview;
    this.textAlternative = textAlternative;
    this.titleDescriptionSwitcher = titleDescriptionSwitcher;
    this.toggleFingerprintLayout = toggleFingerprintLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFragmentRequestPinBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the view just searched. The order
    // of the lookups decides which view is reported when several are absent.
    missingId: {
      id = R.id.activateBiometric;
      SwitchCompat activateBiometric = ViewBindings.findChildViewById(rootView, id);
      if (activateBiometric == null) {
        break missingId;
      }

      // payRoot is taken from the root itself rather than looked up, so no null check is needed.
      // id still holds R.id.activateBiometric at this point, but a break can only follow a later
      // lookup that resets it. If rootView is not a RelativeLayout, this cast throws
      // ClassCastException before any further lookup.
      RelativeLayout payRoot = (RelativeLayout) rootView;

      id = R.id.pinProgressIndicator;
      ProgressBar pinProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinProgressIndicator == null) {
        break missingId;
      }

      id = R.id.pinReset;
      TextView pinReset = ViewBindings.findChildViewById(rootView, id);
      if (pinReset == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textAlternative;
      TextView textAlternative = ViewBindings.findChildViewById(rootView, id);
      if (textAlternative == null) {
        break missingId;
      }

      id = R.id.titleDescriptionSwitcher;
      ViewSwitcher titleDescriptionSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (titleDescriptionSwitcher == null) {
        break missingId;
      }

      id = R.id.toggleFingerprintLayout;
      LinearLayout toggleFingerprintLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleFingerprintLayout == null) {
        break missingId;
      }

      return new PayFragmentRequestPinBinding((RelativeLayout) rootView, activateBiometric, payRoot,
          pinProgressIndicator, pinReset, pinView, scrollview, textAlternative,
          titleDescriptionSwitcher, toggleFingerprintLayout);
    }
    // The failing ID is converted to its resource name, so the NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
