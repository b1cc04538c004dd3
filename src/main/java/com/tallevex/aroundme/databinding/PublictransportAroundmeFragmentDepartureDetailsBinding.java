/*
 * Binds the whole departure details screen, which holds the header, the journeys and service
 * information lists, a progress bar, an error state and a stale-data warning. bind finds each
 * child by id in a fixed order. For the included header, it looks up the header's root view and
 * passes it to the header binding's own bind, so the returned holder nests that binding instead of
 * a raw view. The first missing view anywhere, in this layout or inside the header, ends the whole
 * bind with a NullPointerException that names it.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.widget.ThemeFeedbackStatusView;
import com.cynenix.theme.widget.ThemeInlineErrorState;
import com.cynenix.theme.widget.ThemeOneLineListItem;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeFragmentDepartureDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeInlineErrorState departureDetailsErrorView;

  /**
   * Holds a nested binding whose root is the included header view, so header children are reached
   * through it and not through fields of this class.
   */
  @NonNull
  public final PublictransportAroundmeDepartureDetailsHeaderBinding departureDetailsHeader;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RecyclerView journeysRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ThemeOneLineListItem serviceInformationButton;

  @NonNull
  public final View serviceInformationDivider;

  @NonNull
  public final RecyclerView serviceInformationRecyclerView;

  @NonNull
  public final ThemeFeedbackStatusView staleWarningView;

  /**
   * Private, so every instance comes from bind with all nine children and the nested header
   * binding non-null.
   */
  private PublictransportAroundmeFragmentDepartureDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ThemeInlineErrorState departureDetailsErrorView,
      @NonNull PublictransportAroundmeDepartureDetailsHeaderBinding departureDetailsHeader,
      @NonNull LinearLayout headerContainer, @NonNull RecyclerView journeysRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull ThemeOneLineListItem serviceInformationButton,
      @NonNull View serviceInformationDivider,
      @NonNull RecyclerView serviceInformationRecyclerView,
      @NonNull ThemeFeedbackStatusView staleWarningView) {
    this.rootView = rootView;
    this.departureDetailsErrorView = departureDetailsErrorView;
    this.departureDetailsHeader = departureDetailsHeader;
    this.headerContainer = headerContainer;
    this.journeysRecyclerView = journeysRecyclerView;
    this.progressBar = progressBar;
    this.serviceInformationButton = serviceInformationButton;
    this.serviceInformationDivider = serviceInformationDivider;
    this.serviceInformationRecyclerView = serviceInformationRecyclerView;
    this.staleWarningView = staleWarningView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException for the first missing view, which can also come from inside the
   * header's bind. Throws ClassCastException when the root or a child has an unexpected type.
   */
  @NonNull
  public static PublictransportAroundmeFragmentDepartureDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks past the return with id still on that child's identifier. For
    // example, if the error view and header bind but headerContainer is missing, the message names
    // R.id.headerContainer.
    missingId: {
      id = R.id.departureDetailsErrorView;
      ThemeInlineErrorState departureDetailsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailsErrorView == null) {
        break missingId;
      }

      id = R.id.departureDetailsHeader;
      // Looked up as a plain View because only its presence matters here, and its children are
      // checked by the header binding.
      View departureDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailsHeader == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the header lacks one of its own children, that bind
      // throws immediately with the header child's name, so this bind never checks headerContainer
      // or the views after it.
      PublictransportAroundmeDepartureDetailsHeaderBinding binding_departureDetailsHeader = PublictransportAroundmeDepartureDetailsHeaderBinding.bind(departureDetailsHeader);

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.journeysRecyclerView;
      RecyclerView journeysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (journeysRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.serviceInformationButton;
      ThemeOneLineListItem serviceInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceInformationButton == null) {
        break missingId;
      }

      id = R.id.serviceInformationDivider;
      View serviceInformationDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceInformationDivider == null) {
        break missingId;
      }

      id = R.id.serviceInformationRecyclerView;
      RecyclerView serviceInformationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serviceInformationRecyclerView == null) {
        break missingId;
      }

      id = R.id.staleWarningView;
      ThemeFeedbackStatusView staleWarningView = ViewBindings.findChildViewById(rootView, id);
      if (staleWarningView == null) {
        break missingId;
      }

      // Reached only when every lookup and the header bind succeeded, and it assumes the screen's
      // root element is a ConstraintLayout.
      return new PublictransportAroundmeFragmentDepartureDetailsBinding((ConstraintLayout) rootView, departureDetailsErrorView, binding_departureDetailsHeader, headerContainer, journeysRecyclerView, progressBar, serviceInformationButton, serviceInformationDivider, serviceInformationRecyclerView, staleWarningView);
    }
    // Reached only through a break in this method, because errors inside the header binding are
    // thrown from that binding's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
