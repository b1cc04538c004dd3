/*
 * Binds the pay_fragmentdialog_create_pin layout, rooted at a LinearLayout, to typed fields,
 * including two PinView instances and the ViewSwitcher named pinFlipper. inflate builds the layout
 * detached, passes its root to bind, and attaches it to the parent only when asked. bind finds
 * each child by ID and stops at the first one that is absent, throwing with its name. A returned
 * binding therefore has every field set.
 */
package com.cynenix.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cynenix.pay.R;
import com.cynenix.pay.views.PinView;
import com.cynenix.theme.widget.ThemeLoader;
import com.cynenix.theme.widget.ThemeToolbar;

public final class PayFragmentdialogCreatePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView labelError;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final ThemeLoader loader;

  @NonNull
  public final ViewSwitcher pinFlipper;

  /**
   * pinRoot is the root LinearLayout itself, the same instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout pinRoot;

  @NonNull
  public final PinView pinView1;

  @NonNull
  public final PinView pinView2;

  @NonNull
  public final TextView title;

  @NonNull
  public final ThemeToolbar toolbar;

  private PayFragmentdialogCreatePinBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView labelError, @NonNull TextView labelInfo,
      @NonNull ThemeLoader loader, @NonNull ViewSwitcher pinFlipper,
      @NonNull LinearLayout pinRoot, @NonNull PinView pinView1, @NonNull PinView pinView2,
      @NonNull TextView title, @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.labelError = labelError;
    this.labelInfo = labelInfo;
    this.loader = loader;
    this.pinFlipper = pinFlipper;
    this.pinRoot = pinRoot;
    this.pinView1 = pinView1;
    this.pinView2 = pinView2;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayFragmentdialogCreatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; with
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.pay_fragmentdialog_create_pin, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayFragmentdialogCreatePinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A null result breaks to the throw, with id still holding the ID
    // just searched.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.labelError;
      TextView labelError = ViewBindings.findChildViewById(rootView, id);
      if (labelError == null) {
        break missingId;
      }

      id = R.id.labelInfo;
      TextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      id = R.id.loader;
      ThemeLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pinFlipper;
      ViewSwitcher pinFlipper = ViewBindings.findChildViewById(rootView, id);
      if (pinFlipper == null) {
        break missingId;
      }

      // pinRoot is taken from the root rather than searched for, so there is no null check. This
      // cast and the one in the return throw ClassCastException if the root is not a LinearLayout.
      LinearLayout pinRoot = (LinearLayout) rootView;

      id = R.id.pinView1;
      PinView pinView1 = ViewBindings.findChildViewById(rootView, id);
      if (pinView1 == null) {
        break missingId;
      }

      id = R.id.pinView2;
      PinView pinView2 = ViewBindings.findChildViewById(rootView, id);
      if (pinView2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PayFragmentdialogCreatePinBinding((LinearLayout) rootView, appBar, labelError,
          labelInfo, loader, pinFlipper, pinRoot, pinView1, pinView2, title,
          toolbar);
    }
    // Example: if pinView2 were absent, every check before it passes and id equals R.id.pinView2
    // at the break. The message then ends with the resource name ending in id/pinView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
