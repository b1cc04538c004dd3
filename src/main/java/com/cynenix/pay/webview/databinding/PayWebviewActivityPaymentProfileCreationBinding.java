/*
 * Wraps the views of the payment profile creation layout: a toolbar, the app bar around it and a
 * WebView. inflate builds the view tree and hands its root to bind. bind finds the three views by
 * id in a fixed order and keeps them next to the ConstraintLayout root. A missing view stops the
 * search and raises a NullPointerException naming that view's id.
 */
package com.cynenix.pay.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cynenix.pay.webview.R;

public final class PayWebviewActivityPaymentProfileCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final WebView webview;

  private PayWebviewActivityPaymentProfileCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarContainer,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWebviewActivityPaymentProfileCreationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWebviewActivityPaymentProfileCreationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root of this layout comes back, then attaches it only on request;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.pay_webview_activity_payment_profile_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWebviewActivityPaymentProfileCreationBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Views are searched in the order toolbar, toolbar_container, webview. For example, if the
    // toolbar exists but the container does not, id still holds R.id.toolbar_container at the
    // break, and the webview is never searched.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException after all three lookups succeed.
      return new PayWebviewActivityPaymentProfileCreationBinding((ConstraintLayout) rootView,
          toolbar, toolbarContainer, webview);
    }
    // Only reached through a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
