/*
 * RecyclerView adapter that shows a trip's legs as rows, can add a route-subscription footer after
 * them, and turns row clicks into Rx streams. The init block builds the item list once from the
 * trip. getItemViewType maps each item to an enum ordinal. onCreateViewHolder turns that ordinal
 * back into a view holder wired to a relay, and onBindViewHolder fills leg rows from trip.legs by
 * position. Callers subscribe to the read-only getters at the bottom to react to highlighted legs,
 * park-and-ride actions and footer clicks.
 */
package com.cynenix.publictransport.screens.trip.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay
import com.meltarel.publictransport.model.api.TripPrice
import com.meltarel.viewinjection.InjectedViewWithAction
import com.meltarel.viewinjection.InjectedViewsKey
import com.cynenix.publictransport.DrawableDelegate
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.detail.viewholder.LegViewHolder
import com.cynenix.publictransport.screens.trip.detail.viewholder.ParkAndRideViewHolder
import com.cynenix.publictransport.screens.trip.detail.viewholder.PublicTransportViewHolder
import com.cynenix.publictransport.screens.trip.detail.viewholder.TransferViewHolder
import com.cynenix.publictransport.screens.trip.detail.viewholder.TransitFooterRouteSubscriptionDetailViewHolder
import com.cynenix.publictransport.screens.trip.detail.viewholder.WaitViewHolder
import com.cynenix.publictransport.screens.trip.detail.viewholder.WalkingViewHolder
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.utils.exhaustive

internal class TripDetailAdapter(
    private val trip: TripUI,
    private val isLocalTrip: Boolean,
    private val injectedViewsWithActionMap: Map<InjectedViewsKey, InjectedViewWithAction>,
    private val isRsEnabled: Boolean,
    private val drawableDelegate: DrawableDelegate
) : ListAdapter<TripDetailUI, RecyclerView.ViewHolder>(
    DiffCallback()
) {

    /**
     * Receives the leg of any clicked public transport, walking, transfer or park-and-ride row.
     */
    private val highlightedLegRelay: PublishRelay<TripUILeg> = PublishRelay.create()
    private val purchaseTicketRelay: PublishRelay<TripPrice> = PublishRelay.create()
    /**
     * Receives park-and-ride legs from that row's separate action, which is distinct from its
     * plain click.
     */
    private val parkAndRideLegRelay: PublishRelay<TripUILeg.ParkAndRidUILeg> = PublishRelay.create()
    /**
     * Carries callbacks emitted by the footer; a subscriber invokes one with an activity and trip
     * pair.
     */
    private val rsRouteClickRelay: PublishRelay<(Pair<FragmentActivity, TripUI>) -> Unit> =
        PublishRelay.create()

    /**
     * Backing list handed to submitList; legs come first in trip order, so each leg row's position
     * equals its index in trip.legs.
     */
    private val tripDetailUIList = mutableListOf<TripDetailUI>()

    init {
        trip.legs.forEach {
            tripDetailUIList.add(TripDetailUI.PublicTransportLeg(it))
        }
        // The footer is appended last, so with three legs it sits at position 3 after legs 0 to 2.
        if (isRsEnabled) {
            tripDetailUIList.add(TripDetailUI.Footer)
        }

        submitList(tripDetailUIList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always an ordinal produced by getItemViewType, so indexing values() reverses
        // that mapping.
        return when (TripLegUiType.values()[viewType]) {
            // The injected view is looked up by key, and the map yields null when the key is
            // absent; the holder then receives null.
            TripLegUiType.TYPE_FOOTER_RS -> TransitFooterRouteSubscriptionDetailViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_trip_detail_injected_container,
                    parent,
                    false
                ),
                injectedViewWithAction = injectedViewsWithActionMap[InjectedViewsKey.TRIP_DETAILS_CREATE_ALARM_FOOTER],
                onClickListener = { rsRouteClickRelay.accept(it) }
            )
            TripLegUiType.TYPE_PUBLIC_TRANSPORT -> PublicTransportViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_trip_detail_main,
                    parent,
                    false
                ),
                onClickListener = { highlightedLegRelay.accept(it) }
            )
            TripLegUiType.TYPE_WALK -> WalkingViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_trip_detail_intermediate_step,
                    parent,
                    false
                ),
                onClickListener = { highlightedLegRelay.accept(it) }
            )
            TripLegUiType.TYPE_TRANSFER -> TransferViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_trip_detail_intermediate_step,
                    parent,
                    false
                ),
                onClickListener = { highlightedLegRelay.accept(it) }
            )
            TripLegUiType.TYPE_PARK_AND_RIDE -> ParkAndRideViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_trip_detail_park_and_ride,
                    parent,
                    false
                ),
                onClickListener = { highlightedLegRelay.accept(it) },
                parkAndRideAction = { parkAndRideLegRelay.accept(it) }
            )
            // These three leg kinds share one holder built without any click listener, so tapping
            // them emits nothing on the relays.
            TripLegUiType.TYPE_WAIT,
            TripLegUiType.TYPE_SHARED_MOBILITY,
            TripLegUiType.TYPE_PRIVATE_DRIVING -> WaitViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_trip_detail_intermediate_step,
                    parent,
                    false
                )
            )
        }.exhaustive
    }

    /**
     * When updating items of a list, the [DiffCallback] will be used to know which items needs to be redrawn
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders bind without data; every other holder is cast to LegViewHolder and given
        // trip.legs at the same position. That holds because the footer is the only non-leg item
        // and comes last. First and last flags use the leg count, so with three legs position 2 is
        // marked last.
        if (holder is TransitFooterRouteSubscriptionDetailViewHolder) {
            holder.bind()
        } else {
            (holder as LegViewHolder).bind(
                trip.legs[position],
                position == 0,
                position == trip.legs.size - 1
            )
        }
    }

    /**
     * Because there can be multiple types of legs to display, this function differentiate legs to know which layouts to
     * use when displaying them.
     */
    override fun getItemViewType(position: Int): Int {
        // Leg subclasses are tested in order; a leg matching none of the listed ones falls back to
        // the wait type.
        return when (val tripDetailItem = getItem(position)) {
            TripDetailUI.Footer -> TripLegUiType.TYPE_FOOTER_RS.ordinal
            is TripDetailUI.PublicTransportLeg -> when (tripDetailItem.leg) {
                is TripUILeg.WalkingUILeg -> TripLegUiType.TYPE_WALK.ordinal
                is TripUILeg.TransferUILeg -> TripLegUiType.TYPE_TRANSFER.ordinal
                is TripUILeg.PublicTransportUILeg -> TripLegUiType.TYPE_PUBLIC_TRANSPORT.ordinal
                is TripUILeg.PrivateVehicleUILeg -> TripLegUiType.TYPE_PRIVATE_DRIVING.ordinal
                is TripUILeg.ParkAndRidUILeg -> TripLegUiType.TYPE_PARK_AND_RIDE.ordinal
                is TripUILeg.SharingVehicleUILeg -> TripLegUiType.TYPE_SHARED_MOBILITY.ordinal
                else -> TripLegUiType.TYPE_WAIT.ordinal
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<TripDetailUI>() {
        /**
         * Identity is decided by hashCode alone, while content sameness uses equals.
         */
        override fun areItemsTheSame(oldItem: TripDetailUI, newItem: TripDetailUI): Boolean =
            oldItem.hashCode() == newItem.hashCode()

        override fun areContentsTheSame(oldItem: TripDetailUI, newItem: TripDetailUI): Boolean =
            oldItem == newItem
    }

    /**
     * Each getter wraps its relay with hide(), so subscribers get a plain Observable and cannot
     * push values into the relay.
     */
    val highlightedSteps get() = highlightedLegRelay.hide()
    val tripForTicketPurchase get() = purchaseTicketRelay.hide()
    val legForParkAndRideAction get() = parkAndRideLegRelay.hide()
    val rsClickAction get() = rsRouteClickRelay.hide()

    /**
     * Declaration order matters because ordinals serve as RecyclerView view types in both
     * directions; TYPE_WAIT is ordinal 0.
     */
    enum class TripLegUiType {
        TYPE_WAIT,
        TYPE_WALK,
        TYPE_TRANSFER,
        TYPE_PUBLIC_TRANSPORT,
        TYPE_PRIVATE_DRIVING,
        TYPE_SHARED_MOBILITY,
        TYPE_PARK_AND_RIDE,
        TYPE_FOOTER_RS,
    }
}
