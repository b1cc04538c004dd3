/*
 * Holds typed references to the nine required children of the theme_action_sheet layout, among
 * them the scrim, the scrollable content area and the primary and secondary ThemeButton views.
 * inflate attaches the layout to a parent and binds against that parent. bind looks up each child
 * in turn and either returns a complete binding or throws, naming the first missing id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.ThemeButton;

public final class ThemeActionSheetBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind accepts any view; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ThemeButton primaryButton;

  @NonNull
  public final FrameLayout scrim;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final ThemeButton secondaryButton;

  @NonNull
  public final ThemeBaselineGridTextView subtitle;

  @NonNull
  public final ThemeBaselineGridTextView title;

  /**
   * Private, so instances come only from bind, after all nine lookups have returned non-null
   * views.
   */
  private ThemeActionSheetBinding(@NonNull View rootView,
      @NonNull FrameLayout bottomSheetContainer, @NonNull LinearLayout buttonContainer,
      @NonNull ConstraintLayout mainContent, @NonNull ThemeButton primaryButton,
      @NonNull FrameLayout scrim, @NonNull NestedScrollView scrollableContent,
      @NonNull ThemeButton secondaryButton, @NonNull ThemeBaselineGridTextView subtitle,
      @NonNull ThemeBaselineGridTextView title) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.buttonContainer = buttonContainer;
    this.mainContent = mainContent;
    this.primaryButton = primaryButton;
    this.scrim = scrim;
    this.scrollableContent = scrollableContent;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time, which the @NonNull annotation alone would not prevent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and discards the returned view, so the binding's root
    // is parent and the layout's children are found beneath it.
    inflater.inflate(R.layout.theme_action_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeActionSheetBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.mainContent;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // If primaryButton and title are both absent, the break happens here first and the message
      // names primaryButton, because the later lookups never run.
      id = R.id.primaryButton;
      ThemeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.scrim;
      FrameLayout scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ThemeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemeBaselineGridTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      ThemeBaselineGridTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after every lookup has succeeded, so no field of the new binding is null.
      return new ThemeActionSheetBinding(rootView, bottomSheetContainer, buttonContainer,
          mainContent, primaryButton, scrim, scrollableContent, secondaryButton, subtitle, title);
    }
    // Turns the numeric id left over from the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
