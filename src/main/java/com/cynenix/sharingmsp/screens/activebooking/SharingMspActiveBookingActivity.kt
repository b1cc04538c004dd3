/*
 * Hosts an active booking as a map fragment under a bottom-sheet content fragment. Callers start
 * it through the companion intent builder, which packs configuration and booking into one
 * parcelable extra; onCreate unpacks it and hands the same object to both activity-scoped view
 * models. As the sheet is laid out and dragged, the activity reports the visible sheet height to
 * the map view model, and the locate button is forwarded there too.
 */
package com.cynenix.sharingmsp.screens.activebooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.databinding.SharingMspActivityActiveBookingBinding
import com.cynenix.sharingmsp.model.CompositeConfigBookingResponse
import com.cynenix.sharingmsp.model.SelfEndRental
import com.cynenix.sharingmsp.model.SharingMspBookingResponse
import com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapFragment
import com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapViewModel
import com.cynenix.theme.getStatusBarHeight
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class SharingMspActiveBookingActivity : Hilt_SharingMspActiveBookingActivity() {

    /**
     * Inflated on first access in onCreate; NONE skips locking since only the main thread touches
     * it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SharingMspActivityActiveBookingBinding.inflate(layoutInflater) }

    private val mainViewModel: SharingMspActiveBookingViewModel by viewModels()
    private val mapViewModel: SharingMspActiveBookingMapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.containerMapFragmentActiveBooking,
                    SharingMspActiveBookingMapFragment(),
                    "active_booking_map_fragment"
                )
                .replace(
                    R.id.containerBottomSheetActiveBooking,
                    SharingMspActiveBookingContentFragment(),
                    "active_booking_map_fragment"
                )
                .commit()
        }

        initBottomSheet()
        initBackButton()
        initFabLocationButton()

        (intent.getParcelableExtra<Parcelable>("intent_active_booking_response") as? CompositeConfigBookingResponse)
            ?.let {
                // Skipped entirely if the extra is missing or of another type, leaving both view
                // models without an initial response.
                mainViewModel.setInitialActiveBookingResponse(it)
                mapViewModel.setInitialActiveBookingResponse(it)
            }
    }

    private fun initBottomSheet() {
        // Waits until the sheet is laid out so the parent height and sheet y are real before the
        // first report.
        binding.containerBottomSheetActiveBooking.doOnPreDraw {
            calculateBottomSheetPadding()
        }

        val behaviour = BottomSheetBehavior.from(binding.containerBottomSheetActiveBooking)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        behaviour.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Do nothing
            }

            // Only sliding and the first pre-draw update the distance; state changes alone do not.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                calculateBottomSheetPadding()
            }
        })
    }

    private fun calculateBottomSheetPadding() {
        val bottomSheet = binding.containerBottomSheetActiveBooking

        // Distance from the sheet's top edge to the parent's bottom, e.g. parent height 1920 and
        // sheet y 1200.6 gives 1920 - 1201 = 719.
        mapViewModel.setBottomSheepBottomDistance(
            (bottomSheet.parent as ViewGroup).height - bottomSheet.y.roundToInt())
    }

    private fun initBackButton() {
        val backButtonLP = binding.backButtonActiveBooking.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the button below the status bar; the params come from this instance's fresh
        // inflation, so the height is added once per activity.
        backButtonLP.topMargin += getStatusBarHeight()
        binding.backButtonActiveBooking.layoutParams = backButtonLP

        binding.backButtonActiveBooking.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initFabLocationButton() {
        binding.fabLocateActiveBooking.setOnClickListener {
            mapViewModel.locationButtonClicked()
        }
    }

    companion object {
        /**
         * Builds the intent onCreate expects, under the same extra key; useLegacyUrl is stored as
         * legacyEndpoints and selfEndRental defaults to null.
         */
        fun intent(
            context: Context,
            config: MspConfiguration,
            bookingResponse: SharingMspBookingResponse,
            selfEndRental: SelfEndRental? = null,
            useLegacyUrl: Boolean = false
        ): Intent {
            return Intent(
                context,
                SharingMspActiveBookingActivity::class.java
            ).apply {
                this.putExtra(
                    "intent_active_booking_response",
                    CompositeConfigBookingResponse(
                        config = config,
                        bookingResponse = bookingResponse,
                        selfEndRental = selfEndRental,
                        legacyEndpoints = useLegacyUrl
                    )
                )
            }
        }
    }
}
