/*
 * Binds the onboarding layout, whose root is a NestedScrollView, to its go button, tab strip and
 * page pager. bind checks the three children in order and throws on the first that is missing, so
 * a returned binding never has a null field.
 */
package com.cynenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cynenix.R;
import com.cynenix.theme.ThemeButton;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ThemeButton goButton;

  @NonNull
  public final TabLayout tabLayoutOnboarding;

  @NonNull
  public final ViewPager2 viewPagerOnboarding;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentOnboardingBinding(@NonNull NestedScrollView rootView,
      @NonNull ThemeButton goButton, @NonNull TabLayout tabLayoutOnboarding,
      @NonNull ViewPager2 viewPagerOnboarding) {
    this.rootView = rootView;
    this.goButton = goButton;
    this.tabLayoutOnboarding = tabLayoutOnboarding;
    this.viewPagerOnboarding = viewPagerOnboarding;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not cast until the constructor call. A root that is not a NestedScrollView
      // therefore fails only after all three children were found.
      id = R.id.goButton;
      ThemeButton goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.tabLayoutOnboarding;
      TabLayout tabLayoutOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutOnboarding == null) {
        break missingId;
      }

      id = R.id.viewPagerOnboarding;
      // Found after the tab layout. The binding only holds both views and does not link the tabs
      // to the pager.
      ViewPager2 viewPagerOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnboarding == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((NestedScrollView) rootView, goButton, tabLayoutOnboarding,
          viewPagerOnboarding);
    }
    // getResourceName turns the failing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
