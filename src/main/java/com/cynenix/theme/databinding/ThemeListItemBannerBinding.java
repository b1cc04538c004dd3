/*
 * Gives typed access to the five child views of the theme_list_item_banner layout under a CardView
 * root: a title, a message, an illustration and two TextView actions. inflate creates the root
 * with parent used only as layout context, attaches it when asked, and then binds. bind searches
 * under the given view, so it can also be used on an already inflated banner.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;

public final class ThemeListItemBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView closeAction;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView primaryAction;

  @NonNull
  public final TextView title;

  private ThemeListItemBannerBinding(@NonNull CardView rootView, @NonNull TextView closeAction,
      @NonNull ImageView illustration, @NonNull TextView message, @NonNull TextView primaryAction,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeAction = closeAction;
    this.illustration = illustration;
    this.message = message;
    this.primaryAction = primaryAction;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeListItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call reaches parent.addView and throws, so a
    // null parent is only usable with false.
    View root = inflater.inflate(R.layout.theme_list_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeListItemBannerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // IDs are checked in the order closeAction, illustration, message, primaryAction, title; the
    // first one absent is the one reported, even if later ones are absent too.
    missingId: {
      id = R.id.closeAction;
      TextView closeAction = ViewBindings.findChildViewById(rootView, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.primaryAction;
      TextView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once every child is non-null; the cast means bind also needs the root itself
      // to be a CardView.
      return new ThemeListItemBannerBinding((CardView) rootView, closeAction, illustration,
          message, primaryAction, title);
    }
    // For the message, the numeric ID is converted to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
