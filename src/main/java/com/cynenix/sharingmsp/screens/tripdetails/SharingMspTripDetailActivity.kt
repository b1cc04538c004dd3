/*
 * Hosts the trip detail screen: a map fragment in a container and a bottom sheet holding a content
 * fragment, both built from the Intent extras that intent() writes. The bottom sheet's distance
 * from the bottom of its parent goes to the map view model once before the first draw and again on
 * every slide. The first expansion of the sheet sends one tracking event. The back button is
 * pushed below the status bar, and the location FAB passes its clicks to the same map view model.
 */
package com.cynenix.sharingmsp.screens.tripdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ThemeBottomSheetBehavior
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.sharingmsp.BottomSheetBackButtonCallback
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.databinding.SharingMspActivityTripDetailBinding
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapFragment
import com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapViewModel
import com.cynenix.theme.getStatusBarHeight
import com.cynenix.utils.fragmentManager
import dagger.hilt.android.AndroidEntryPoint
import unnamed.SharingRouteDetailsViewExpandProperties
import kotlin.math.roundToInt

@AndroidEntryPoint
class SharingMspTripDetailActivity : Hilt_SharingMspTripDetailActivity() {

    private lateinit var binding: SharingMspActivityTripDetailBinding

    private val mapViewModel: SharingMspTripDetailMapViewModel by viewModels()

    /**
     * Read lazily from the Intent. It is null if the extra is missing or is not a TripBody, and
     * onCreate then throws.
     */
    val tripBody: TripBody? by lazy {
        intent.getParcelableExtra<Parcelable>(INTENT_EXTRA_TRIP_BODY) as? TripBody
    }

    private val categoryId: String? by lazy {
        intent.getStringExtra(INTENT_EXTRA_CATEGORY_ID)
    }

    /**
     * Both this and totalItems default to -1 when the extra is absent, and that value is passed on
     * unchanged to the content fragment.
     */
    private val itemPosition: Int by lazy {
        intent.getIntExtra(INTENT_EXTRA_ITEM_POSITION, -1)
    }

    private val totalItems: Int by lazy {
        intent.getIntExtra(INTENT_EXTRA_ITEM_COUNT, -1)
    }

    companion object {
        private const val INTENT_EXTRA_TRIP_BODY = "intent_extra_tripbody"
        private const val INTENT_EXTRA_CATEGORY_ID = "intent_extra_category_id"
        private const val INTENT_EXTRA_ITEM_POSITION = "intent_extra_item_position"
        private const val INTENT_EXTRA_ITEM_COUNT = "intent_extra_item_count"

        /**
         * Writes the four extras under the same keys the lazy properties read, so callers should
         * build the Intent here.
         */
        fun intent(context: Context, body: TripBody, mspCategoryId: String?, position: Int, itemCount: Int): Intent {
            return Intent(context, SharingMspTripDetailActivity::class.java).apply {
                putExtra(INTENT_EXTRA_TRIP_BODY, body)
                putExtra(INTENT_EXTRA_CATEGORY_ID, mspCategoryId)
                putExtra(INTENT_EXTRA_ITEM_POSITION, position)
                putExtra(INTENT_EXTRA_ITEM_COUNT, itemCount)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SharingMspActivityTripDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment transaction runs only on first creation. After recreation the fragment
        // manager restores the map fragment, so adding it again would duplicate it.
        if(savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.containerMapFragmentActiveBooking, SharingMspTripDetailMapFragment.newInstance(tripBody ?: throw IllegalArgumentException("TripBody must not be null")), "tag_trip_detail_map_fragment")
                .commit()

            // A missing category id throws here, while position and count are not checked.
            binding.mspTripDetailBottomSheet.setStaticContent(fragmentManager(), SharingMspTripDetailContentFragment.newInstance(
                tripBody ?: throw IllegalArgumentException("TripBody is null in arguments!!"),
                categoryId ?: throw IllegalArgumentException("Category Id is null!!"),
                itemPosition,
                totalItems
            ))
        }

        initBottomSheet()
        initBackButton()
        initFabLocationButton()
    }

    private fun initBottomSheet() {
        // Runs once before the first draw, after layout, when the parent height and the sheet's y
        // are known.
        binding.mspTripDetailBottomSheet.doOnPreDraw { calculateBottomSheetPadding() }
        val behavior = binding.mspTripDetailBottomSheet.behavior
        // The callbacks and the collapsed start state are applied only for
        // ThemeBottomSheetBehavior. With any other behavior the map never gets slide updates.
        if(behavior is ThemeBottomSheetBehavior) {
            behavior.addBottomSheetCallback(BottomSheetBackButtonCallback(binding.backButton))
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                private val update = ::calculateBottomSheetPadding
                // Makes the expansion event fire at most once for each callback, which means once
                // per activity instance.
                private var stateTracked = false

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if(newState == BottomSheetBehavior.STATE_EXPANDED && stateTracked == false) {
                        stateTracked = true
                        trackBottomSheetExpanded()
                    }
                }

                // Recomputes the distance on every slide frame, so the map follows the sheet as it
                // moves.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    update.invoke()
                }
            })
        }
    }

    /**
     * The route id falls back to an empty string when tripBody or its id is null.
     */
    private fun trackBottomSheetExpanded() {
        (
            SharingRouteDetailsViewExpandProperties(
                routeId = tripBody?.id ?: ""
            )
        ).also { EventTracking.trackEvent(Event(it)) }
    }

    fun calculateBottomSheetPadding() {
        with(binding) {
            // This is the height from the sheet's top edge to the bottom of its parent. For
            // example, a parent height of 2000 and a y of 1400.4 rounds to 1400, giving 600.
            val bottomHeight = (mspTripDetailBottomSheet.parent as ViewGroup).height - mspTripDetailBottomSheet.y.roundToInt()
            mapViewModel.setBottomSheepBottomDistance(bottomHeight)
        }
    }

    private fun initBackButton() {
        binding.backButton.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Adds the status bar height to the inflated top margin. The binding is inflated
                // anew in each onCreate, so the offset does not build up.
                topMargin += getStatusBarHeight()
            }
            setOnClickListener { onBackPressed() }
        }
    }

    private fun initFabLocationButton() {
        // The FAB only notifies the view model, which handles any camera or location work.
        binding.fabLocateActiveBooking.setOnClickListener {
            mapViewModel.locationButtonClicked()
        }
    }

}
