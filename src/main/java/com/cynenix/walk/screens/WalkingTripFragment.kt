/*
 * Renders one walking trip screen from the state its view model emits. For each WalkingTripState
 * it shows one of three empty or error views, a loading indicator, or the trip itself. Each branch
 * hides the views of the other branches before showing its own, so nothing from a previous state
 * stays on screen. Error states show only the empty-state view, loading shows only the spinner,
 * and success shows the header with the duration plus the walking step.
 */
package com.cynenix.walk.screens

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.gone
import com.cynenix.theme.visible
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.cynenix.walk.R
import com.cynenix.walk.databinding.WalkTripFragmentBinding
import com.cynenix.walk.models.WalkingUiTrip
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WalkingTripFragment : Hilt_WalkingTripFragment(R.layout.walk_trip_fragment) {
    private val viewModel by viewModels<WalkingTripViewModel>()
    private val binding by viewBinding(WalkTripFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties updates to the view's lifecycle rather than the
        // fragment's, so no state is rendered into a binding whose view is gone.
        viewModel.walkingTripState().observe(viewLifecycleOwner) { tripState ->
            updateUi(tripState)
        }
    }

    private fun updateUi(tripState: WalkingTripState) {
        when (tripState) {
            // Each non-success case differs only in the title, body and icon resources passed to
            // the shared empty-state renderer.
            WalkingTripState.InternetError -> setEmptyOrErrorState(
                R.string.walk_no_internet_connection_title,
                R.string.walk_no_internet_connection_body,
                R.drawable.msp_template_ic_general_emptystate_error
            )
            WalkingTripState.GeneralError -> setEmptyOrErrorState(
                R.string.walk_trip_search_general_error_title,
                R.string.walk_trip_search_general_error_body,
                R.drawable.msp_template_ic_no_departure_emptystate_error
            )
            WalkingTripState.NoWalkRoute -> setEmptyOrErrorState(
                R.string.walk_no_route_found_title,
                R.string.walk_no_route_found_description,
                R.drawable.msp_template_ic_no_stop_emptystate_error
            )
            WalkingTripState.Loading -> showLoading()
            is WalkingTripState.Success -> showTripUI(tripState.walkingUiTrip)
        }
    }

    /**
     * Hides header, loading and step first, so an error arriving after a success does not leave
     * the trip visible behind the message.
     */
    private fun setEmptyOrErrorState(@StringRes title: Int, @StringRes description: Int, @DrawableRes emptyStateIcon: Int) = binding.run {
        fragmentConnectionHeader.root.gone()
        fragmentConnectionLoading.root.gone()
        step.gone()

        errorStateEmptyStateView.visible()
        errorStateEmptyStateView.title = getString(title)
        errorStateEmptyStateView.description = getString(description)
        // The icon resource id is resolved to a Drawable through the context, because the view
        // takes a Drawable rather than an id.
        errorStateEmptyStateView.emptyStateIcon = requireContext().getDrawableCompat(emptyStateIcon)
    }

    private fun showLoading() = binding.run {
        fragmentConnectionHeader.root.gone()
        errorStateEmptyStateView.gone()
        step.gone()
        fragmentConnectionLoading.root.visible()
    }

    /**
     * The step is not hidden here because this branch shows it; header and step are filled before
     * being made visible.
     */
    private fun showTripUI(walkingUiTrip: WalkingUiTrip) = binding.run {
        fragmentConnectionLoading.root.gone()
        errorStateEmptyStateView.gone()

        fragmentConnectionHeader.departureTimeItem.primaryText = walkingUiTrip.durationText
        fragmentConnectionHeader.root.visible()
        step.startText = walkingUiTrip.origin.name
        step.startTime = walkingUiTrip.origin.formattedTimeText
        step.endTime = walkingUiTrip.destinationInfo.formattedTimeText
        step.endText = walkingUiTrip.destinationInfo.name
        // The format string receives distance first, then duration, so the order must match its
        // placeholders.
        step.description = getString(
            R.string.mmp_search_journeyDetails_leg_walk,
            walkingUiTrip.distanceText,
            walkingUiTrip.durationText
        )
        step.visible()

        // Built from the spoken-form distance and duration values rather than the display texts
        // shown on screen.
        step.contentDescription = getWalkingDescription(walkingUiTrip)

        // Excluding the children means a screen reader announces the step once, using the combined
        // description above, instead of reading each child text separately.
        step.children.forEach { it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }
    }

    private fun getWalkingDescription(walkingUiTrip: WalkingUiTrip): String {
        val destinationName = walkingUiTrip.destinationInfo.name
        val destinationTime = walkingUiTrip.destinationInfo.formattedTimeText
        val distanceDescription = walkingUiTrip.distanceDescription
        val durationDescription = walkingUiTrip.durationDescription

        // Arguments are distance, duration, destination name and destination time, and their order
        // must match the resource's placeholders.
        return getString(
            R.string.mi_a11y_search_searchResults_walkResult,
            distanceDescription,
            durationDescription,
            destinationName,
            destinationTime
        )
    }

    companion object {
        fun newInstance() = WalkingTripFragment()
    }

}
