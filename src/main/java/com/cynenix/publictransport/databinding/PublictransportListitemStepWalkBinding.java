/*
 * Wraps one walking step row: a LinearLayout root with a divider image and an included container
 * bound through PublictransportViewWalkBinding. inflate builds the row detached, attaches it to
 * parent only on request and returns bind's result, so the nested binding is set up in the same
 * call.
 */
package com.cynenix.publictransport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;

public final class PublictransportListitemStepWalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemStepDivider;

  @NonNull
  public final PublictransportViewWalkBinding listItemStepWalkContainer;

  private PublictransportListitemStepWalkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemStepDivider,
      @NonNull PublictransportViewWalkBinding listItemStepWalkContainer) {
    this.rootView = rootView;
    this.listItemStepDivider = listItemStepDivider;
    this.listItemStepWalkContainer = listItemStepWalkContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportListitemStepWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because otherwise addView dereferences
    // it.
    View root = inflater.inflate(R.layout.publictransport_listitem_step_walk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublictransportListitemStepWalkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.listItemStepDivider;
      ImageView listItemStepDivider = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepDivider == null) {
        break missingId;
      }

      id = R.id.listItemStepWalkContainer;
      // This is looked up as a plain View because only its presence is checked here; its children
      // are resolved by the nested bind.
      View listItemStepWalkContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepWalkContainer == null) {
        break missingId;
      }
      // A missing image or text inside the container is reported by the nested bind's own
      // exception, never by the message after this block.
      PublictransportViewWalkBinding binding_listItemStepWalkContainer = PublictransportViewWalkBinding.bind(listItemStepWalkContainer);

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new PublictransportListitemStepWalkBinding((LinearLayout) rootView, listItemStepDivider,
          binding_listItemStepWalkContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
