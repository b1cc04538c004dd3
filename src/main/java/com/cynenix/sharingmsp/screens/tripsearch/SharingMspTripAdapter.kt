/*
 * Shows sharing-trip search results as cards in a RecyclerView and reports impression and click
 * analytics for them. The ListAdapter diffs TripBody items by id, inflates one card layout per
 * holder, and gives each holder the renderer, the click listener and one shared tripIds list. On
 * bind, a holder fills the card from the first sharing-vehicle leg, sets an accessibility
 * description, and sends an impression event only the first time a trip id is bound. Clicks go to
 * the listener and then send a detail event; recycled views have their pending Picasso load
 * cancelled.
 */
package com.cynenix.sharingmsp.screens.tripsearch

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.PluralsRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.eventtracking.Event
import com.cynenix.eventtracking.EventTracking
import com.cynenix.search.MspCategoryType
import com.cynenix.sharingmsp.R
import com.cynenix.sharingmsp.TripResultsClickListener
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.StandardizedValue
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.model.trip.TripStep
import com.cynenix.sharingmsp.renderer.TripResultsRenderer
import com.cynenix.theme.searchcards.Departure
import com.cynenix.theme.searchcards.HeaderViewModel
import com.cynenix.theme.searchcards.sharing.SimpleLeg
import com.cynenix.theme.searchcards.sharing.ThemeSearchCardResultSharing
import com.squareup.picasso.Picasso
import org.threeten.bp.Duration
import unnamed.SharingRouteDetailsViewProperties
import unnamed.SharingRouteSearchResultsProperties

class SharingMspTripAdapter(
    private val tripResultRenderer: TripResultsRenderer,
    private val tripResultsClickListener: TripResultsClickListener
) : ListAdapter<TripBody, SharingMspTripAdapter.TripViewHolder>(DIFF) {
    /**
     * Gets the adapter's own tripIds list rather than a copy, so impressions recorded by one
     * holder are seen by all the others.
     */
    class TripViewHolder(
        view: View,
        private val tripResultRenderer: TripResultsRenderer,
        private val tripResultsClickListener: TripResultsClickListener,
        private val tripIds: MutableList<String>
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Uses only the first SHARING_VEHICLE_LEG; earlier legs are skipped. Throws
         * IllegalArgumentException if that leg has no sharingMobilityDetails, and
         * NoSuchElementException if no such leg exists.
         */
        fun bind(tripBody: TripBody, position: Int, itemCount: Int) {
            for (tripStep in tripBody.legs) {
                if (tripStep.type == TripStep.StepType.SHARING_VEHICLE_LEG) {
                    val model = tripStep.sharingMobilityDetails
                        ?: throw IllegalArgumentException("Sharing trip without a sharing leg!!")

                    // Inside run, the setters are called on the card view; a null title from the
                    // renderer becomes an empty departure text.
                    itemView.findViewById<ThemeSearchCardResultSharing>(R.id.search_result_card).run {
                        setHeader(
                            HeaderViewModel.Default(
                                departure = Departure.Text(tripResultRenderer.getTitle(model) ?: ""),
                                durationInMinutes = tripBody.duration.value
                            )
                        )
                        setSubheader(tripResultRenderer.getSubtitle(model), tripResultRenderer.getArrivalText(tripBody))
                        // No image call is made when the model has no image URL.
                        model.imageUrl?.let { resourceUrl ->
                            setVehicleImage(resourceUrl)
                        }
                        setFooter(tripResultRenderer.getPriceText(itemView.context, tripBody))
                        setBreadcrumb(toSimpleLegs(tripBody.legs))

                        // The listener is replaced on every bind and keeps the position and
                        // itemCount from that bind; the listener is called before the detail event
                        // is tracked.
                        itemView.setOnClickListener {
                            tripResultsClickListener.onTripClick(tripBody, position, itemCount)
                            trackDetailItem(tripBody, model, position, itemCount)
                        }
                    }

                    // The impression fires once per trip id for the adapter's lifetime, so
                    // scrolling back to a trip or rebinding it does not send it again.
                    if (!tripIds.contains(tripBody.id)) {
                        tripIds.add(tripBody.id)
                        trackItem(tripBody, model, position, itemCount)
                    }

                    val description = getItemDescription(tripBody, model)
                    itemView.rootView.setContentDescription(description)

                    // Returning here means the throw below runs only when no leg matched.
                    return
                }
            }
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

        /**
         * Joins five parts into one string in this order: walk, category, vehicle title, arrival
         * time, price. The walk text comes only from the first leg and has its dots removed; price
         * and walk parts may be empty strings.
         */
        private fun getItemDescription(tripBody: TripBody, model: DetailVehicleModel): String {
            val vehicleTitle = tripResultRenderer.getTitle(model)
            val walkDescription = getFormattedWalkingDescription(tripBody.legs.first()).replace(".", "")
            val arrivalTimeDescription = tripResultRenderer.getFormattedArrivalTime(tripBody)
            val priceDescription = getTripPriceDescription(tripBody)
            val categoryDescription =
                getCategoryDescription(MspCategoryType.safeValueOf(tripResultRenderer.getCategory()))

            val description = itemView.context.getString(
                R.string.mi_a11y_search_searchResults_sharerResult,
                walkDescription,
                categoryDescription,
                vehicleTitle,
                arrivalTimeDescription,
                priceDescription
            )

            return description
        }

        /**
         * Known categories get a localized icon label; any other value falls back to the raw enum
         * name.
         */
        private fun getCategoryDescription(categoryType: MspCategoryType): String {
            val description = when (categoryType) {
                MspCategoryType.PublicTransport -> itemView.context.getString(R.string.mi_a11y_global_icon_train)
                MspCategoryType.CarSharing -> itemView.context.getString(R.string.mi_a11y_global_icon_car)
                MspCategoryType.BikeSharing -> itemView.context.getString(R.string.mi_a11y_global_icon_bike)
                MspCategoryType.ScooterSharing -> itemView.context.getString(R.string.mi_a11y_global_icon_scooter)
                MspCategoryType.MopedSharing -> itemView.context.getString(R.string.mi_a11y_global_icon_mofa)
                MspCategoryType.Walk -> itemView.context.getString(R.string.mi_a11y_global_icon_walk)
                else -> categoryType.name
            }
            return description
        }

        /**
         * Gives an empty string when the trip has no price; otherwise it wraps the renderer's
         * formatted amount, not the raw price object.
         */
        private fun getTripPriceDescription(tripBody: TripBody): String {
            val priceDescription = tripBody.price?.let {
                itemView.context.getString(
                    R.string.mi_a11y_search_searchResults_result_price,
                    tripResultRenderer.getFormattedPriceAmount(tripBody)
                )
            }

            return priceDescription ?: ""
        }

        /**
         * Gives text only when the first leg is a walk, so a trip that starts with the vehicle
         * gets an empty walk part.
         */
        private fun getFormattedWalkingDescription(tripStep: TripStep): String {
            return if (tripStep.type == TripStep.StepType.WALKING_LEG) {
                val distanceDescription = getFullDistanceDescription(tripStep.distance)
                val durationDescription = getFullDurationDescription(tripStep.duration)
                val walkDescription = itemView.context.getString(
                    R.string.mi_a11y_search_searchResults_result_walkMeter,
                    distanceDescription,
                    durationDescription
                )
                walkDescription
            } else ""
        }

        /**
         * Meters are kept up to and including 1000; anything else, including any non-METER unit,
         * is divided by 1000 with integer division. For example, 800 METER gives "800 " plus the
         * meters plural, and 2500 METER gives 2 with the kilometers plural.
         */
        private fun getFullDistanceDescription(distance: StandardizedValue): String {
            @PluralsRes var resMeasure = R.plurals.mi_a11y_global_kilometers
            var dist = distance.value
            if (distance.unit == "METER" && dist <= 1000) {
                resMeasure = R.plurals.mi_a11y_global_meters
            } else {
                dist /= 1000
            }
            val walkingDistance = dist.toString() + " " + itemView.context.resources.getQuantityString(resMeasure, dist)

            return walkingDistance
        }

        /**
         * The value is read as minutes. For example, 135 gives 2 hours and 15 minutes, and the two
         * plurals are appended with no separator. The hour part only covers 0–23, the hour text is
         * added only when it is above zero, and the minutes text is always added, even for 0.
         */
        private fun getFullDurationDescription(duration: StandardizedValue): String {
            val durationMinutes = duration.value
            val fullDuration =
                Duration.ofMinutes(durationMinutes.toLong())

            val innerHours = fullDuration.toHoursPart()
            val minutes = fullDuration.toMinutesPart()

            val fullDurationDescription = StringBuilder()

            if (innerHours > 0) {
                fullDurationDescription.append(
                    itemView.context.resources.getQuantityString(
                        R.plurals.theme_time_hours,
                        innerHours,
                        innerHours
                    )
                )
            }
            fullDurationDescription.append(
                itemView.context.resources.getQuantityString(
                    R.plurals.theme_time_minutes,
                    minutes, minutes
                )
            )
            return fullDurationDescription.toString()
        }

        /**
         * Sends the search-results impression. Missing fields get defaults: an empty string for
         * ids, 0.0 for coordinates and 0 for walking time; a missing price or fuel level stays
         * null. integrationId is passed in two argument slots.
         */
        private fun trackItem(tripBody: TripBody, model: DetailVehicleModel, position: Int, itemCount: Int) {
            val vehicleId = model.integrationId ?: ""
            val category = tripResultRenderer.getCategory()
            val cityId = model.cityId
            val fuelLevel = model.fuelLevel?.toLong()
            val fuelType = model.fuelType
            val isParkedInStation = model.isParkedInStation
            val priceAmount = tripBody.price?.amount?.toDouble()
            val tripIdentifier = tripBody.id
            val tripDuration = tripBody.duration.value.toLong()
            val vehicleIdentifier = model.id ?: ""
            val lat = model.geoCoordinate?.latitude ?: 0.0
            val lng = model.geoCoordinate?.longitude ?: 0.0
            // From here on, model names the vehicle's model value and hides the parameter.
            val model = model.model
            // Takes the first walking leg anywhere in the trip, unlike the accessibility text,
            // which looks only at the first leg.
            val walkingDuration = tripBody.legs.find { it.type == TripStep.StepType.WALKING_LEG }?.duration?.value?.toLong() ?: 0L
            val event = Event(SharingRouteSearchResultsProperties(vehicleId, category, cityId, "Sharing Route Search Results", fuelLevel,
                fuelType, isParkedInStation, vehicleId, priceAmount, position.toLong(), tripIdentifier,
                itemCount.toLong(), tripDuration, vehicleIdentifier, lat, lng, model, walkingDuration))

            EventTracking.trackEvent(event)
        }

        /**
         * Builds the same fields as trackItem, but sends them as a details-view event and runs
         * only on click.
         */
        private fun trackDetailItem(tripBody: TripBody, model: DetailVehicleModel, position: Int, itemCount: Int) {
            val vehicleId = model.integrationId ?: ""
            val category = tripResultRenderer.getCategory()
            val cityId = model.cityId
            val fuelLevel = model.fuelLevel?.toLong()
            val fuelType = model.fuelType
            val isParkedInStation = model.isParkedInStation
            val priceAmount = tripBody.price?.amount?.toDouble()
            val tripIdentifier = tripBody.id
            val tripDuration = tripBody.duration.value.toLong()
            val vehicleIdentifier = model.id ?: ""
            val lat = model.geoCoordinate?.latitude ?: 0.0
            val lng = model.geoCoordinate?.longitude ?: 0.0
            val model = model.model
            val walkingDuration = tripBody.legs.find { it.type == TripStep.StepType.WALKING_LEG }?.duration?.value?.toLong() ?: 0L
            val event = Event(
                SharingRouteDetailsViewProperties(
                    vehicleId,
                    category, cityId, "Sharing Route Details View", fuelLevel,
                    fuelType, isParkedInStation, vehicleId, priceAmount, position.toLong(), tripIdentifier,
                    itemCount.toLong(), tripDuration, vehicleIdentifier, lat, lng, model, walkingDuration
                )
            )

            EventTracking.trackEvent(event)
        }

        /**
         * Cancels any pending Picasso request for the given view; the adapter calls it when the
         * view is recycled.
         */
        fun cleanup(imageView: ImageView) {
            Picasso.get().cancelRequest(imageView)
        }

        /**
         * Keeps leg order, turns walking legs into Walk with their duration and sharing legs into
         * Modality with the breadcrumb and provider icons, drops other step types, and returns a
         * read-only copy.
         */
        private fun toSimpleLegs(steps: List<TripStep>): List<SimpleLeg> {
            val simpleLegs = mutableListOf<SimpleLeg>()
            for (tripStep in steps) {
                when (tripStep.type) {
                    TripStep.StepType.WALKING_LEG -> simpleLegs.add(SimpleLeg.Walk(tripStep.duration.value))
                    TripStep.StepType.SHARING_VEHICLE_LEG -> simpleLegs.add(
                        SimpleLeg.Modality(
                            modalityIcon = tripStep.iconUrls.breadcrumbIconUrl,
                            providerLogo = tripStep.iconUrls.iconUrl
                        )
                    )
                    else -> { }
                }
            }
            return simpleLegs.toList()
        }
    }

    /**
     * Ids of trips that already sent an impression. It grows by one for each new id and is never
     * cleared here.
     */
    private val tripIds = mutableListOf<String>()

    /**
     * Cancels the image load started for the earlier trip so it does not finish into the reused
     * card.
     */
    override fun onViewRecycled(holder: TripViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.result_card_image).let { imageView ->
            holder.cleanup(imageView)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; the parent only
     * supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.sharing_msp_trip_result_card,
            parent,
            false
        )
        return TripViewHolder(view, tripResultRenderer, tripResultsClickListener, tripIds)
    }

    /**
     * Passes the current itemCount so analytics record the list size at bind time.
     */
    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        holder.bind(getItem(position), position, itemCount)
    }

    /**
     * Ids equal positions, so the same trip at a new position gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        /**
         * Both checks compare only the id, so a trip whose other fields change under the same id
         * counts as unchanged and is not rebound by submitList.
         */
        private val DIFF = object : DiffUtil.ItemCallback<TripBody>() {
            override fun areItemsTheSame(oldItem: TripBody, newItem: TripBody): Boolean {
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: TripBody, newItem: TripBody): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
