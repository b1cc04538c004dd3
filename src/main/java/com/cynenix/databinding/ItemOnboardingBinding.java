/*
 * Binds the onboarding page item, a ConstraintLayout, to its text, two icon views and the layout
 * helpers placed around them. bind looks up seven ids in a fixed order and throws on the first
 * missing one. No inflate method is offered, so the caller must inflate the layout and pass its
 * root.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and guideline helpers are bound like any other view, so each must carry an id in the
   * layout or bind fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView onboardingIconBackground;

  @NonNull
  public final ImageView onboardingIconForeground;

  @NonNull
  public final TextView onboardingText;

  /**
   * Private; reached only through bind once all seven children are in hand.
   */
  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView onboardingIconBackground,
      @NonNull ImageView onboardingIconForeground, @NonNull TextView onboardingText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.onboardingIconBackground = onboardingIconBackground;
    this.onboardingIconForeground = onboardingIconForeground;
    this.onboardingText = onboardingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // Reassigned before each of the seven lookups so the failure path after the block reports the
    // exact id that came back null.
    int id;
    missingId: {
      // The helpers are looked up before the icons and text. A layout missing both a guideline and
      // the text therefore reports the guideline.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.onboardingIconBackground;
      ImageView onboardingIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIconBackground == null) {
        break missingId;
      }

      id = R.id.onboardingIconForeground;
      ImageView onboardingIconForeground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIconForeground == null) {
        break missingId;
      }

      id = R.id.onboardingText;
      TextView onboardingText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after every lookup. A root of another type
      // passes all checks and then fails with ClassCastException.
      return new ItemOnboardingBinding((ConstraintLayout) rootView, barrier, guidelineEnd,
          guidelineStart, guidelineTop, onboardingIconBackground, onboardingIconForeground,
          onboardingText);
    }
    // Builds the message from the resource name rather than the integer id, so the missing view
    // can be identified in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
