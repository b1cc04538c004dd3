/*
 * Shows connection entries in a RecyclerView and surrounds any trips with a "load earlier" entry
 * at the top and a "load later" entry at the bottom. submitList builds that wrapped list, stores
 * it in items and hands it to the differ. updateLoadMoreButtonState later swaps one of those
 * entries for a copy with a new button state and resubmits items. The existence flags and the text
 * type are read only during submitList, so changing them affects only lists submitted afterwards.
 * Holders are created by view type, bound with the shared listener and disposed when recycled.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynenix.publictransport.R
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter

 @StabilityInferred(parameters = 0)
class ConnectionsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: OnTripListener,
    private val shouldShowPtModalityIcons: Boolean,
    private val tripTimeFormatter: TripTimeFormatter
) : ListAdapter<ConnectionAdapterViewModel, ConnectionsViewHolder>(DIFF) {

    private var loadEarlierTripsViewModel: LoadMoreTripsViewModel? = null
    private var loadLaterTripsViewModel: LoadMoreTripsViewModel? = null
    /**
     * Whether each direction gets a load-more entry. Both start true, and only a null submitList
     * clears them.
     */
    private var doLaterTripsExist = true
    private var doEarlierTripsExist = true
    /**
     * Mirror of the list last handed to the differ, load-more entries included;
     * updateLoadMoreButtonState edits a copy of it.
     */
    private var items: List<ConnectionAdapterViewModel> = emptyList()
    private var loadMoreTextType: LoadMoreTextType = LoadMoreTextType.DEPART

    /**
     * Derived from the item's hashCode, so equal items share an id and any change to an item's
     * data changes its id.
     */
    override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionsViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 1 builds a trip row from the constructor settings and type 2 a holder that gets the
        // lifecycle owner; any other type from getItemViewType throws.
        return when (viewType) {
            1 -> TripsViewHolder(
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.publictransport_listitem_connection,
                    parent,
                    false
                ),
                shouldShowPtModalityIcons = shouldShowPtModalityIcons,
                tripTimeFormatter = tripTimeFormatter
            )
            2 -> LoadLaterTripsViewHolder(
                view = inflater.inflate(
                    R.layout.publictransport_listitem_later_trips,
                    parent,
                    false
                ),
                lifecycleOwner = lifecycleOwner
            )
            else -> throw UnsupportedOperationException("Unknown view type.")
        }
    }

    override fun onBindViewHolder(holder: ConnectionsViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    override fun onViewRecycled(holder: ConnectionsViewHolder) {
        // Lets the holder release what bind set up before its view is reused.
        holder.dispose()
    }

    override fun getItemViewType(position: Int): Int = getItem(position).itemViewType

    // Surrounds the trips with "load earlier" and "load later" entries when trips are present.
    override fun submitList(list: List<ConnectionAdapterViewModel>?, commitCallback: Runnable?) {
        // A null list clears the display and sets both flags to false. Nothing in this class sets
        // them back to true, so later lists get no load-more entries.
        if (list == null) {
            super.submitList(list, commitCallback)
            doLaterTripsExist = false
            doEarlierTripsExist = false
            items = emptyList()
            return
        }

        items = list

        // Only the presence of a trip matters: the latest trip is just null-checked before the
        // later entry is appended. Example: trips [A, B] become [A, B, later].
        if (doLaterTripsExist) {
            val latestDepartureTrip = list.filterIsInstance<TripViewModel>()
                .map { it.tripUI }
                .maxByOrNull { it.departure.scheduledTime }
            if (latestDepartureTrip != null) {
                loadLaterTripsViewModel = LoadMoreTripsViewModel(
                    loadMoreBtnState = LoadMoreBtnState(loadMoreType = LoadMoreType.LATER),
                    textType = loadMoreTextType,
                )
                items += listOf(loadLaterTripsViewModel!!)
            }
        }

        // Reads items, which may already end with the later entry; filtering to trips skips it.
        // Continuing the example, [A, B, later] becomes [earlier, A, B, later]. A list without
        // trips gets neither entry.
        if (doEarlierTripsExist) {
            val earliestArrivalTrip = items.filterIsInstance<TripViewModel>()
                .map { it.tripUI }
                .minByOrNull { it.departure.scheduledTime }
            if (earliestArrivalTrip != null) {
                loadEarlierTripsViewModel = LoadMoreTripsViewModel(
                    loadMoreBtnState = LoadMoreBtnState(loadMoreType = LoadMoreType.EARLIER),
                    textType = loadMoreTextType,
                )
                items = listOf(loadEarlierTripsViewModel!!) + items
            }
        }

        super.submitList(items, commitCallback)
    }

    /**
     * Only entries built by the next submitList pick this up; entries already shown keep their
     * text type.
     */
    fun updateLoadMoreTextType(textType: LoadMoreTextType){
        loadMoreTextType = textType
    }

    fun updateLoadMoreButtonState(loadMoreBtnState: LoadMoreBtnState){
        val newList = items.toMutableList()

        // Picks the first load-more entry of the same direction. If none exists, for example
        // because the list had no trips, the call does nothing.
        val itemToUpdate = when (loadMoreBtnState.loadMoreType){
            LoadMoreType.LATER -> {
                items.filterIsInstance<LoadMoreTripsViewModel>().find {
                    it.loadMoreBtnState.loadMoreType == LoadMoreType.LATER
                }
            }
            LoadMoreType.EARLIER -> {
                items.filterIsInstance<LoadMoreTripsViewModel>().find {
                    it.loadMoreBtnState.loadMoreType == LoadMoreType.EARLIER
                }
            }
        }

        itemToUpdate?.let {
            // Replaces the matching entry in place with a copy carrying the new state. The
            // single-argument submitList below goes straight to the differ, so items is kept
            // in step here.
            newList[items.indexOf(it)] = (it as LoadMoreTripsViewModel).copy(
                loadMoreBtnState = loadMoreBtnState
            )
            items = newList
            submitList(newList)
        }
    }

    companion object {
        /**
         * Both checks use equality, so an entry whose data changes, such as a new button state, is
         * treated as one item removed and another inserted rather than as one item changed in
         * place.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ConnectionAdapterViewModel>() {
            override fun areItemsTheSame(
                oldItem: ConnectionAdapterViewModel,
                newItem: ConnectionAdapterViewModel
            ): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: ConnectionAdapterViewModel,
                newItem: ConnectionAdapterViewModel
            ): Boolean = oldItem == newItem
        }
    }
}
