/*
 * Shows the park and ride details screen for one garage. newInstance packs the garage and an
 * optional arrival time into the arguments. onCreate unpacks them, merges the time into the
 * garage, maps it to list items through the injected ParkingMapper and hands these to the
 * ViewModel. onViewCreated sets up the toolbar and the list, then submits each Success state the
 * ViewModel emits to the adapter.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cynenix.publictransport.R
import com.cynenix.publictransport.databinding.PublictransportFragmentParkingDetailsBinding
import com.cynenix.publictransport.screens.trip.mapper.ParkingMapper
import com.cynenix.publictransport.screens.trip.models.ui.UIGarage
import com.cynenix.theme.requireAppCompatActivity
import com.cynenix.theme.widget.ThemeToolbar
import com.cynenix.tools.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.LocalTime

@AndroidEntryPoint
class ParkingDetailsFragment :
    Hilt_ParkingDetailsFragment(R.layout.publictransport_fragment_parking_details) {

    @Inject
    lateinit var parkingMapper: ParkingMapper
    private val parkingDetailsAdapter = ParkingDetailsAdapter()
    private val binding by viewBinding { PublictransportFragmentParkingDetailsBinding.bind(it) }
    private val viewModel: ParkingDetailsViewModel by lazy {
        ViewModelProvider(this)[ParkingDetailsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arrival time travels as an ISO string, so 08:30 is stored as "08:30" and read back
        // with LocalTime.parse; if no time was given, the copy gets null. A missing or wrongly
        // typed garage throws IllegalStateException.
        val garage = arguments
            ?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(ARG_GARAGE, UIGarage::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>(ARG_GARAGE) as? UIGarage
                }
            }
            ?.copy(
                arrivalTime = arguments
                    ?.getString(ARG_ARRIVAL_TIME)
                    ?.let { LocalTime.parse(it) })
            ?: throw IllegalStateException("Missing argument '$ARG_GARAGE'.")
        // This runs on every creation, including after a configuration change, so the mapped list
        // is sent again to the retained ViewModel each time.
        viewModel.onCreate(parkingMapper.getParkingDetails(garage))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.parkingDetailsToolbar.setupToolbar(requireAppCompatActivity())
        binding.parkingDetails.adapter = parkingDetailsAdapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // adapter field lives on with the fragment.
        viewModel.parkingDetails.observe(viewLifecycleOwner) { parkingDetailsState ->
            when (parkingDetailsState) {
                is ParkingDetailsState.Success -> {
                    parkingDetailsAdapter.submitList(parkingDetailsState.details)
                }
            }
        }
    }

    companion object {
        private const val ARG_GARAGE = "ParkingDetailsFragment.ARG_GARAGE"
        private const val ARG_ARRIVAL_TIME = "ParkingDetailsFragment.ARG_ARRIVAL_TIME"

        fun newInstance(garage: UIGarage, arrivalTime: LocalTime?) =
            ParkingDetailsFragment().apply {
                arguments = bundleOf(
                    ARG_GARAGE to garage,
                    ARG_ARRIVAL_TIME to arrivalTime?.toString()
                )
            }
    }
}
