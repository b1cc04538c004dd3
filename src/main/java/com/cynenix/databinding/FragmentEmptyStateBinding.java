/*
 * Builds a binding for a ScrollView-rooted layout that holds two TextViews and an illustration
 * image. inflate creates the layout, optionally adds it to a parent, and then hands the new root
 * to bind. bind checks the three children in order and throws a NullPointerException naming the
 * first one missing.
 */
package com.cynenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;

public final class FragmentEmptyStateBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the inflated layout; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bodyContent;

  @NonNull
  public final ImageView emptyStateIllustration;

  @NonNull
  public final TextView getStarted;

  private FragmentEmptyStateBinding(@NonNull ScrollView rootView, @NonNull TextView bodyContent,
      @NonNull ImageView emptyStateIllustration, @NonNull TextView getStarted) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.emptyStateIllustration = emptyStateIllustration;
    this.getStarted = getStarted;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the new root rather than parent, which bind
    // needs for its cast; parent is still used to build the root's layout params. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyStateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.bodyContent;
      TextView bodyContent = ViewBindings.findChildViewById(rootView, id);
      if (bodyContent == null) {
        break missingId;
      }

      // The layout ids use other spellings (empty_state_Illustration, get_started) than their
      // fields, so renaming an id means updating this reference too.
      id = R.id.empty_state_Illustration;
      ImageView emptyStateIllustration = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIllustration == null) {
        break missingId;
      }

      id = R.id.get_started;
      TextView getStarted = ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all three lookups succeed. With a root of another
      // type, it throws a ClassCastException rather than the missing-view error.
      return new FragmentEmptyStateBinding((ScrollView) rootView, bodyContent,
          emptyStateIllustration, getStarted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
