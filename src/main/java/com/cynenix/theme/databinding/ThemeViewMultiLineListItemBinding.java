/*
 * Holds typed references to the views of the multi-line list item layout, so callers reach them
 * without repeated lookups. inflate adds the layout's views directly into the given parent and
 * then hands that parent to bind, so the binding's root is the parent itself rather than a
 * separate inflated view. bind looks up each required ID in a fixed order and stops at the first
 * one it cannot find. It turns that ID's resource name into the message of a NullPointerException.
 * Only when every lookup succeeds does it call the private constructor, which just stores each
 * reference.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeLinePill;
import com.cynenix.theme.widget.ThemeLoader;

public final class ThemeViewMultiLineListItemBinding implements ViewBinding {
  /**
   * The view given to bind; when the binding comes from inflate this is the parent ViewGroup, not
   * a view produced by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final AppCompatTextView brandAccent;

  @NonNull
  public final AppCompatTextView brandPrimary;

  @NonNull
  public final ThemeButton button;

  @NonNull
  public final AppCompatCheckBox checkEnd;

  @NonNull
  public final LinearLayout counterEnd;

  @NonNull
  public final AppCompatImageButton counterMinus;

  @NonNull
  public final AppCompatImageButton counterPlus;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final AppCompatTextView displayEnd;

  /**
   * Typed as plain View, so any kind of view carrying this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconStartBig;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatImageView imageEnd;

  @NonNull
  public final ThemeLinePill mainLinePill;

  @NonNull
  public final Space minimumHeightEnforcer;

  @NonNull
  public final AppCompatTextView panelTextEnd;

  @NonNull
  public final AppCompatTextView primaryEnd;

  @NonNull
  public final LinearLayout primaryEndContainer;

  @NonNull
  public final AppCompatImageView primaryEndLeadingIcon;

  @NonNull
  public final ThemeLoader progressEnd;

  @NonNull
  public final AppCompatTextView secondaryEnd;

  @NonNull
  public final SwitchCompat selection;

  @NonNull
  public final LinearLayout textCenterContainer;

  @NonNull
  public final AppCompatTextView textEndBig;

  @NonNull
  public final LinearLayout textEndContainer;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ThemeViewMultiLineListItemBinding(@NonNull View rootView,
      @NonNull AppCompatTextView badge, @NonNull AppCompatTextView brandAccent,
      @NonNull AppCompatTextView brandPrimary, @NonNull ThemeButton button,
      @NonNull AppCompatCheckBox checkEnd, @NonNull LinearLayout counterEnd,
      @NonNull AppCompatImageButton counterMinus, @NonNull AppCompatImageButton counterPlus,
      @NonNull TextView counterText, @NonNull AppCompatTextView displayEnd, @NonNull View divider,
      @NonNull AppCompatImageView iconEnd, @NonNull AppCompatImageView iconStart,
      @NonNull AppCompatImageView iconStartBig, @NonNull AppCompatImageButton imageButton,
      @NonNull AppCompatImageView imageEnd, @NonNull ThemeLinePill mainLinePill,
      @NonNull Space minimumHeightEnforcer, @NonNull AppCompatTextView panelTextEnd,
      @NonNull AppCompatTextView primaryEnd, @NonNull LinearLayout primaryEndContainer,
      @NonNull AppCompatImageView primaryEndLeadingIcon, @NonNull ThemeLoader progressEnd,
      @NonNull AppCompatTextView secondaryEnd, @NonNull SwitchCompat selection,
      @NonNull LinearLayout textCenterContainer, @NonNull AppCompatTextView textEndBig,
      @NonNull LinearLayout textEndContainer) {
    this.rootView = rootView;
    this.badge = badge;
    this.brandAccent = brandAccent;
    this.brandPrimary = brandPrimary;
    this.button = button;
    this.checkEnd = checkEnd;
    this.counterEnd = counterEnd;
    this.counterMinus = counterMinus;
    this.counterPlus = counterPlus;
    this.counterText = counterText;
    this.displayEnd = displayEnd;
    this.divider = divider;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.iconStartBig = iconStartBig;
    this.imageButton = imageButton;
    this.imageEnd = imageEnd;
    this.mainLinePill = mainLinePill;
    this.minimumHeightEnforcer = minimumHeightEnforcer;
    this.panelTextEnd = panelTextEnd;
    this.primaryEnd = primaryEnd;
    this.primaryEndContainer = primaryEndContainer;
    this.primaryEndLeadingIcon = primaryEndLeadingIcon;
    this.progressEnd = progressEnd;
    this.secondaryEnd = secondaryEnd;
    this.selection = selection;
    this.textCenterContainer = textCenterContainer;
    this.textEndBig = textEndBig;
    this.textEndContainer = textEndContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored view unchanged; after inflate that is the caller's parent, so adding this
    // root elsewhere would mean moving the caller's own container.
    return rootView;
  }

  @NonNull
  public static ThemeViewMultiLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with an exception
    // naming the argument, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they end up among its
    // children; that is why bind is then run on parent and searches there.
    inflater.inflate(R.layout.theme_view_multi_line_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewMultiLineListItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so that after a break out of the labeled block
    // the code below knows which view was absent.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call; falling off its
    // end is impossible because the block ends in a return.
    missingId: {
      id = R.id.badge;
      // findChildViewById searches the children of rootView, and its result is cast to the
      // declared type on assignment, so a view with this ID but an incompatible class fails with a
      // ClassCastException rather than the missing-view error.
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.brandAccent;
      AppCompatTextView brandAccent = ViewBindings.findChildViewById(rootView, id);
      if (brandAccent == null) {
        break missingId;
      }

      id = R.id.brandPrimary;
      AppCompatTextView brandPrimary = ViewBindings.findChildViewById(rootView, id);
      if (brandPrimary == null) {
        break missingId;
      }

      id = R.id.button;
      ThemeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkEnd;
      AppCompatCheckBox checkEnd = ViewBindings.findChildViewById(rootView, id);
      if (checkEnd == null) {
        break missingId;
      }

      id = R.id.counterEnd;
      LinearLayout counterEnd = ViewBindings.findChildViewById(rootView, id);
      if (counterEnd == null) {
        break missingId;
      }

      id = R.id.counterMinus;
      AppCompatImageButton counterMinus = ViewBindings.findChildViewById(rootView, id);
      if (counterMinus == null) {
        break missingId;
      }

      id = R.id.counterPlus;
      AppCompatImageButton counterPlus = ViewBindings.findChildViewById(rootView, id);
      if (counterPlus == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.displayEnd;
      AppCompatTextView displayEnd = ViewBindings.findChildViewById(rootView, id);
      if (displayEnd == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.iconStart;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.iconStartBig;
      AppCompatImageView iconStartBig = ViewBindings.findChildViewById(rootView, id);
      if (iconStartBig == null) {
        break missingId;
      }

      id = R.id.imageButton;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageEnd;
      AppCompatImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = R.id.mainLinePill;
      ThemeLinePill mainLinePill = ViewBindings.findChildViewById(rootView, id);
      if (mainLinePill == null) {
        break missingId;
      }

      id = R.id.minimumHeightEnforcer;
      Space minimumHeightEnforcer = ViewBindings.findChildViewById(rootView, id);
      if (minimumHeightEnforcer == null) {
        break missingId;
      }

      id = R.id.panelTextEnd;
      AppCompatTextView panelTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (panelTextEnd == null) {
        break missingId;
      }

      id = R.id.primaryEnd;
      AppCompatTextView primaryEnd = ViewBindings.findChildViewById(rootView, id);
      if (primaryEnd == null) {
        break missingId;
      }

      id = R.id.primaryEndContainer;
      LinearLayout primaryEndContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryEndContainer == null) {
        break missingId;
      }

      id = R.id.primaryEndLeadingIcon;
      AppCompatImageView primaryEndLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryEndLeadingIcon == null) {
        break missingId;
      }

      id = R.id.progressEnd;
      ThemeLoader progressEnd = ViewBindings.findChildViewById(rootView, id);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.secondaryEnd;
      AppCompatTextView secondaryEnd = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEnd == null) {
        break missingId;
      }

      id = R.id.selection;
      SwitchCompat selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.textCenterContainer;
      LinearLayout textCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCenterContainer == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID is written text_end_big while its field is textEndBig;
      // both must stay in step with the layout.
      id = R.id.text_end_big;
      AppCompatTextView textEndBig = ViewBindings.findChildViewById(rootView, id);
      if (textEndBig == null) {
        break missingId;
      }

      id = R.id.textEndContainer;
      LinearLayout textEndContainer = ViewBindings.findChildViewById(rootView, id);
      if (textEndContainer == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded. The arguments must follow the constructor's
      // parameter order, and several share a type: badge, brandAccent and brandPrimary are all
      // AppCompatTextView, so swapping two of them would still compile but wire the wrong views.
      return new ThemeViewMultiLineListItemBinding(rootView, badge, brandAccent, brandPrimary,
          button, checkEnd, counterEnd, counterMinus, counterPlus, counterText, displayEnd, divider,
          iconEnd, iconStart, iconStartBig, imageButton, imageEnd, mainLinePill,
          minimumHeightEnforcer, panelTextEnd, primaryEnd, primaryEndContainer,
          primaryEndLeadingIcon, progressEnd, secondaryEnd, selection, textCenterContainer,
          textEndBig, textEndContainer);
    }
    // id still holds the ID that failed, e.g. if badge was found but brandAccent was not, id is
    // R.id.brandAccent and its full resource name goes into the message; getResourceName throws
    // its own exception if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
