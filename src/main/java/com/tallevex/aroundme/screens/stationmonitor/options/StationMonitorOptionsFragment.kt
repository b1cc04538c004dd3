/*
 * Shows an action sheet for one selected transit point, offering a search that starts from it or
 * one that ends at it. newInstance stores the Point in the arguments, and onCreate reads it back.
 * onViewCreated builds the two options, gives them to the adapter, and puts the list inside the
 * sheet's content. Each option is a function reference that dismisses the sheet and starts a
 * navigator intent. The "to" option first waits for the view model's current location, then picks
 * a trip search or a places search depending on whether that lookup worked.
 */
package com.tallevex.aroundme.screens.stationmonitor.options

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.msp.Navigator
import com.cynenix.search.MspCategoryType
import com.cynenix.search.model.Point
import com.cynenix.tools.viewbindingdelegate.viewBinding
import com.tallevex.aroundme.R
import com.tallevex.aroundme.databinding.PublictransportAroundmeFragmentStationMonitorOptionsBinding
import com.tallevex.aroundme.models.StationMonitorOption
import com.tallevex.aroundme.utils.toPlace
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StationMonitorOptionsFragment : Hilt_StationMonitorOptionsFragment() {
    private val binding by viewBinding(PublictransportAroundmeFragmentStationMonitorOptionsBinding::bind)
    private val viewModel: StationMonitorOptionsViewModel by viewModels()
    private lateinit var selectedPoint: Point

    @Inject lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeTransparentBottomSheetDialog)
        val arguments = arguments
        // Uses the typed getParcelable on Android 13 and later, and the deprecated untyped call
        // with a safe cast on older versions. Null arguments, a missing key or a non-Point value
        // all end in IllegalArgumentException, so the fragment must be built through newInstance.
        selectedPoint = (
            if (arguments == null) {
                null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(SELECTED_POINT_ARGUMENT_KEY, Point::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(SELECTED_POINT_ARGUMENT_KEY) as? Point
            }
            ) ?: throw IllegalArgumentException("Selected point is not in the arguments.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; the viewBinding delegate binds to this view
        // later.
        return inflater.inflate(
            R.layout.publictransport_aroundme_fragment_station_monitor_options,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StationMonitorOptionsAdapter()
        // The order of this list is the order of the rows; each clickAction is kept with its title
        // for the adapter.
        val actionSheetOptions = listOf(
            StationMonitorOption(
                title = getString(R.string.publictransport_aroundme_station_monitor_from_station_option),
                clickAction = ::startSearchFromSelectedStation
            ),
            StationMonitorOption(
                title = getString(R.string.publictransport_aroundme_station_monitor_to_station_option),
                clickAction = ::startSearchToSelectedStation
            )
        )

        binding.stationMonitorOptionsActionSheetList.titleText = selectedPoint.name
        // The sheet's content is a RecyclerView built in code, with a vertical LinearLayoutManager
        // and the adapter created above.
        binding.stationMonitorOptionsActionSheetList.actionSheetContent =
            RecyclerView(requireContext())
                .apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    this.adapter = adapter
                }
        binding.stationMonitorOptionsActionSheetList
            .secondaryButtonListener = View.OnClickListener { dismiss() }
        adapter.submitList(actionSheetOptions)
    }

    /**
     * Uses the selected point as the origin and gives no destination, so the search screen asks
     * for the rest.
     */
    private fun startSearchFromSelectedStation() {
        dismiss()
        startActivity(
            navigator.placesSearchIntent(
                origin = selectedPoint.toPlace(),
                categoryType = MspCategoryType.PublicTransport
            )
        )
    }

    private fun startSearchToSelectedStation() {
        val destination = selectedPoint
        // The sheet stays open until the location result arrives, and the observer is tied to the
        // view's lifecycle. dismiss runs after either branch has started its activity.
        viewModel.currentLocation().observe(viewLifecycleOwner) { result ->
            when (result) {
                is StationMonitorOptionsViewModel.StationMonitorOptionsLocationResult.Success -> {
                    // On success the location must not be null, or requireNotNull throws.
                    startActivity(
                        navigator.tripSearch(
                            origin = requireNotNull(result.location).currentLocationToPlace(),
                            destination = destination.toPlace(),
                            categoryType = MspCategoryType.PublicTransport
                        )
                    )
                }
                is StationMonitorOptionsViewModel.StationMonitorOptionsLocationResult.Failed -> {
                    // If the location is unknown, only the destination is filled in and the origin
                    // is left null for the user to choose.
                    startActivity(
                        navigator.placesSearchIntent(
                            origin = null,
                            destination = destination.toPlace(),
                            categoryType = MspCategoryType.PublicTransport
                        )
                    )
                }
            }

            dismiss()
        }
    }

    /**
     * Wraps a device Location as a Place with a fixed id, and uses the same localized string for
     * both label and name.
     */
    private fun Location.currentLocationToPlace(): Place {
        return Place(
            id = "current-location-id",
            label = getString(R.string.publictransport_aroundme_stationmonitoroptions_current_location),
            name = getString(R.string.publictransport_aroundme_stationmonitoroptions_current_location),
            location = this,
            icon = "",
            null,
        )
    }

    companion object {
        fun newInstance(selectedPoint: Point): StationMonitorOptionsFragment {
            val fragment = StationMonitorOptionsFragment()
            // The Bundle is sized for its single entry, the Point that onCreate reads back under
            // the same key.
            val args = Bundle(1)
            args.putParcelable(SELECTED_POINT_ARGUMENT_KEY, selectedPoint)
            fragment.arguments = args
            return fragment
        }

        private const val SELECTED_POINT_ARGUMENT_KEY = "station_monitor_options_selected_point"
    }
}
