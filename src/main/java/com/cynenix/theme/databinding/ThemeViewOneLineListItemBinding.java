/*
 * Gives typed access to the views of the one-line list item layout. inflate places the layout's
 * views inside the given parent and binds that parent, so getRoot returns the parent. bind
 * resolves twelve required IDs in a fixed order. It throws a NullPointerException naming the first
 * one that is absent; otherwise it builds the binding through the private constructor.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeLoader;

public final class ThemeViewOneLineListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView brandPrimary;

  @NonNull
  public final AppCompatCheckBox checkEnd;

  /**
   * Declared as plain ImageView, so any ImageView subclass with this ID satisfies the lookup in
   * bind.
   */
  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final Space minimumHeightEnforcer;

  @NonNull
  public final LinearLayout oneLineContainer;

  @NonNull
  public final TextView primaryEnd;

  @NonNull
  public final LinearLayout primaryEndContainer;

  @NonNull
  public final AppCompatImageView primaryEndLeadingIcon;

  @NonNull
  public final ThemeLoader progressEnd;

  @NonNull
  public final SwitchCompat selectionSwitch;

  @NonNull
  public final LinearLayout trailingContainer;

  /**
   * Private, so every instance comes from bind with all twelve views already found.
   */
  private ThemeViewOneLineListItemBinding(@NonNull View rootView,
      @NonNull TextView brandPrimary, @NonNull AppCompatCheckBox checkEnd,
      @NonNull ImageView iconEnd, @NonNull ImageView iconStart, @NonNull Space minimumHeightEnforcer,
      @NonNull LinearLayout oneLineContainer, @NonNull TextView primaryEnd,
      @NonNull LinearLayout primaryEndContainer, @NonNull AppCompatImageView primaryEndLeadingIcon,
      @NonNull ThemeLoader progressEnd, @NonNull SwitchCompat selectionSwitch,
      @NonNull LinearLayout trailingContainer) {
    this.rootView = rootView;
    this.brandPrimary = brandPrimary;
    this.checkEnd = checkEnd;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.minimumHeightEnforcer = minimumHeightEnforcer;
    this.oneLineContainer = oneLineContainer;
    this.primaryEnd = primaryEnd;
    this.primaryEndContainer = primaryEndContainer;
    this.primaryEndLeadingIcon = primaryEndLeadingIcon;
    this.progressEnd = progressEnd;
    this.selectionSwitch = selectionSwitch;
    this.trailingContainer = trailingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the caller's parent rather than a freshly inflated view.
    return rootView;
  }

  @NonNull
  public static ThemeViewOneLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, so this check fails fast with the
    // argument's name before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is called on
    // parent and looks among its children.
    inflater.inflate(R.layout.theme_view_one_line_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewOneLineListItemBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved so that, once a lookup breaks out of the block, the
    // error below can name it.
    int id;
    missingId: {
      id = R.id.brandPrimary;
      // findChildViewById searches the children of rootView; a match of an incompatible class
      // fails at this assignment with a ClassCastException instead of the missing-view error.
      TextView brandPrimary = ViewBindings.findChildViewById(rootView, id);
      if (brandPrimary == null) {
        break missingId;
      }

      id = R.id.checkEnd;
      AppCompatCheckBox checkEnd = ViewBindings.findChildViewById(rootView, id);
      if (checkEnd == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.iconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.minimumHeightEnforcer;
      Space minimumHeightEnforcer = ViewBindings.findChildViewById(rootView, id);
      if (minimumHeightEnforcer == null) {
        break missingId;
      }

      id = R.id.oneLineContainer;
      LinearLayout oneLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (oneLineContainer == null) {
        break missingId;
      }

      id = R.id.primaryEnd;
      TextView primaryEnd = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.selectionSwitch;
      SwitchCompat selectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (selectionSwitch == null) {
        break missingId;
      }

      id = R.id.trailingContainer;
      LinearLayout trailingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trailingContainer == null) {
        break missingId;
      }

      // Only reached when all twelve lookups found a view. Arguments must keep the constructor's
      // order, because iconEnd and iconStart, and also oneLineContainer, primaryEndContainer and
      // trailingContainer, share types and a swap would still compile.
      return new ThemeViewOneLineListItemBinding(rootView, brandPrimary, checkEnd, iconEnd,
          iconStart, minimumHeightEnforcer, oneLineContainer, primaryEnd, primaryEndContainer,
          primaryEndLeadingIcon, progressEnd, selectionSwitch, trailingContainer);
    }
    // id holds the ID that failed, e.g. R.id.oneLineContainer if the first five lookups succeeded
    // but that one did not; its full resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
