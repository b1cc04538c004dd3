/*
 * Binds the message level layout's four child views to typed fields. inflate adds the layout's
 * content directly into the given parent and then binds against the parent itself, so the parent
 * becomes the root. bind checks each id in turn and throws on the first one that is absent.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

/**
 * The root is typed as a plain View rather than a layout class because, after inflate, it is
 * whatever parent the caller supplied.
 */
public final class ThemeMessageLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView messageChevron;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Space spacer;

  private ThemeMessageLevelBinding(@NonNull View rootView,
      @NonNull AppCompatImageView messageChevron, @NonNull ImageView messageIcon,
      @NonNull TextView messageText, @NonNull Space spacer) {
    this.rootView = rootView;
    this.messageChevron = messageChevron;
    this.messageIcon = messageIcon;
    this.messageText = messageText;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeMessageLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the @NonNull annotation is not enforced at run time, and
    // without a parent there would be nothing to attach the content to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the inflated content to it, and its return
    // value is unused because bind(parent) finds the children inside the parent.
    inflater.inflate(R.layout.theme_message_level, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeMessageLevelBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order message_chevron, message_icon, message_text, spacer, and the first
    // missing one is the id named in the exception.
    missingId: {
      id = R.id.message_chevron;
      AppCompatImageView messageChevron = ViewBindings.findChildViewById(rootView, id);
      if (messageChevron == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new ThemeMessageLevelBinding(rootView, messageChevron, messageIcon, messageText,
          spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
