/*
 * Binds a screen whose root is a ConstraintLayout holding a top app bar, an app bar layout and a
 * fragment container. Callers either inflate the layout, optionally adding it to a parent, or pass
 * an existing root to bind. bind finds each child by id and throws naming the first one that is
 * missing.
 */
package com.cynenix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.cynenix.user.R;

@SuppressWarnings("CanBeFinal")
public final class UserActivityCompleteProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar activityCompleteProfileTopAppBar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FragmentContainerView completeProfileContainer;

  private UserActivityCompleteProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar activityCompleteProfileTopAppBar, @NonNull AppBarLayout appbar,
      @NonNull FragmentContainerView completeProfileContainer) {
    this.rootView = rootView;
    this.activityCompleteProfileTopAppBar = activityCompleteProfileTopAppBar;
    this.appbar = appbar;
    this.completeProfileContainer = completeProfileContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and the layout parameters from its XML
    // are not applied, since there is no container to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attachment is done by hand below, so the inflated
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.user_activity_complete_profile, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityCompleteProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any failed lookup the break skips the constructor and lands on the error path, with id
    // naming the absent view.
    missingId: {
      id = R.id.activityCompleteProfileTopAppBar;
      MaterialToolbar activityCompleteProfileTopAppBar = ViewBindings.findChildViewById(rootView, id);
      if (activityCompleteProfileTopAppBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.completeProfileContainer;
      FragmentContainerView completeProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here even when all three children exist.
      return new UserActivityCompleteProfileBinding((ConstraintLayout) rootView,
          activityCompleteProfileTopAppBar, appbar, completeProfileContainer);
    }
    // Example: without the fragment container, id still holds R.id.completeProfileContainer and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
