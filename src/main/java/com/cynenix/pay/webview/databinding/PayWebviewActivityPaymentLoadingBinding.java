/*
 * Wraps the views of the payment loading layout. inflate turns the layout into a view tree and
 * passes its root to bind. bind looks up the loading indicator and the toolbar by id and returns
 * an object holding them next to the root. If either view is missing, bind throws a
 * NullPointerException that names the first id it could not find.
 */
package com.cynenix.pay.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cynenix.pay.webview.R;
import com.cynenix.theme.widget.ThemeLoadingIndicator;

public final class PayWebviewActivityPaymentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeLoadingIndicator loadingIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  private PayWebviewActivityPaymentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeLoadingIndicator loadingIndicator, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWebviewActivityPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from a parent are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWebviewActivityPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root returned is the layout's own root view and not the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.pay_webview_activity_payment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWebviewActivityPaymentLoadingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, and any miss breaks out of this block, so id
    // names the view that was not found.
    missingId: {
      id = R.id.loadingIndicator;
      ThemeLoadingIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the given root is not a
      // ConstraintLayout.
      return new PayWebviewActivityPaymentLoadingBinding((ConstraintLayout) rootView,
          loadingIndicator, toolbar);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
