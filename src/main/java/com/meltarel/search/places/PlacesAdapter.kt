/*
 * Drives a RecyclerView of search rows: section headers, place or favorite suggestions, and action
 * rows for choosing a map pin or the current location. getItemViewType maps each row model to one
 * of three view types. onCreateViewHolder and onBindViewHolder turn that type into the matching
 * holder and row model. Clicks pass through a throttle in onItemClick and reach the
 * OnSuggestionClickListener tagged with adapterId.
 */
package com.meltarel.search.places

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meltarel.search.places.favorites.model.Favorite
import com.cynenix.data.Place
import com.cynenix.theme.model.Suggestion

/**
 * Adapter showing place suggestions, section headers and action items.
 */
class PlacesAdapter(
    val adapterId: Int,
    private val suggestionClickListener: OnSuggestionClickListener,
    private val showOptions: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; view typing, binding and click handling all index into it by adapter position.
     */
    private val adapterItems: MutableList<PlacesAdapterViewModel> = mutableListOf()

    /**
     * Tells whether the current rows came from a local search; only setItems changes it.
     */
    var isLocalSearchItems: Boolean = true
        private set

    /**
     * Replaces every row and redraws the whole list without computing a diff.
     */
    fun setItems(items: List<PlacesAdapterViewModel>, isLocalSearchItems: Boolean) {
        this.isLocalSearchItems = isLocalSearchItems
        adapterItems.clear()
        adapterItems.addAll(items)
        notifyDataSetChanged()
    }


    /**
     * Returns a copy, so callers cannot change the adapter's rows through it.
     */
    val items: List<PlacesAdapterViewModel>
        get() = adapterItems.toList()

    /**
     * The sealed row model lets this when list every subclass without an else. Both action models
     * share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterItems[position]) {
            is PlacesItem<*> -> ITEM_TYPE_SUGGESTION
            is PlacesSectionHeader -> ITEM_TYPE_SECTION_HEADER
            is SetOnMapItem,
            is CurrentLocationItem -> ITEM_TYPE_ACTION
        }
    }

    /**
     * Cancels any animation still running on a row view when it is attached again.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder.itemView.clearAnimation()
    }

    /**
     * Empties the list but leaves isLocalSearchItems as it was.
     */
    fun clearSuggestions() {
        adapterItems.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_TYPE_SECTION_HEADER -> onCreateSectionHeaderViewHolder(inflater, parent)
            ITEM_TYPE_ACTION -> onCreateActionViewHolder(inflater, parent)
            else -> onCreateSuggestionViewHolder(inflater, parent)
        }
    }

    private fun onCreateSectionHeaderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SectionHeaderViewHolder {
        val view = inflater.inflate(
            R.layout.searchui_list_item_header,
            parent,
            false
        )
        return SectionHeaderViewHolder(view)
    }

    private fun onCreateSuggestionViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SuggestionViewHolder {
        val view = inflater.inflate(
            R.layout.searchui_list_item_places_suggestion,
            parent,
            false
        )
        val holder = SuggestionViewHolder(view)

        // The position check skips clicks on rows that are being removed or have not been laid out
        // yet.
        holder.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(holder.bindingAdapterPosition)
            }
        }

        // There is no position check here. NO_POSITION is -1, so getOrNull returns null and
        // onOptionsItemClick returns without acting.
        holder.setOnOptionsClickListener {
            onOptionsItemClick(holder.bindingAdapterPosition)
        }
        return holder
    }

    private fun onCreateActionViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ActionViewHolder {
        val view = inflater.inflate(R.layout.searchui_list_item_action, parent, false)

        val holder = ActionViewHolder(view)

        holder.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
                onItemClick(holder.bindingAdapterPosition)
        }

        return holder
    }

    /**
     * Time of the last accepted click, shared by all rows of this adapter.
     */
    private var lastClick = 0L

    /**
     * Returns null for out-of-range indexes and for rows that are not PlacesItem.
     */
    private fun getItem(index: Int): PlacesItem<*>? {
        val item = adapterItems.getOrNull(index)

        return item as? PlacesItem<*>
    }

    private fun getSuggestion(index: Int) : Suggestion<*>? {
        return getItem(index)?.suggestion
    }

    /**
     * Example: after a click at 5000 ms, one at 5600 ms is ignored and lastClick stays 5000, so a
     * click at 6100 ms is accepted. Header positions match neither branch and do nothing.
     */
    internal fun onItemClick(index: Int) {
        val currentClicked = SystemClock.elapsedRealtime()
        // Ignore clicks that follow the previous one within a second
        if (currentClicked - lastClick > 1000) {
            lastClick = currentClicked
            when (getItemViewType(index)) {
                ITEM_TYPE_SUGGESTION -> {
                    onPlaceItemClick(index)
                }

                ITEM_TYPE_ACTION -> {
                    // Any action row other than SetOnMapItem counts as the current-location row.
                    if (adapterItems[index] is SetOnMapItem) {
                        suggestionClickListener.onSelectPinOnMap(adapterId)
                    } else {
                        suggestionClickListener.onSelectMyLocation()
                    }
                }
            }
        }
    }

    /**
     * Favorites report the adapter position. Place suggestions report the item's own index and
     * throw IllegalArgumentException when it is null. The nullable Place check also sends a
     * suggestion with null content to onSelectSuggestion.
     */
    private fun onPlaceItemClick(index: Int) {
        val item = getItem(index) ?: return

        item.suggestion?.also { suggestion ->
            when(suggestion.content) {
                is Favorite -> suggestionClickListener.onSelectFavorite(adapterId, suggestion.content as Favorite, index)
                is Place? -> {
                    suggestionClickListener.onSelectSuggestion(
                        adapterId,
                        suggestion as Suggestion<out Place>,
                        item.index
                            ?: throw IllegalArgumentException("Requires an index to be set for tracking"),
                        item.placeType
                    )
                }
            }
        }
    }

    /**
     * Content that is neither a Favorite nor a Place is ignored.
     */
    private fun onOptionsItemClick(index: Int) {
        val suggestion = getSuggestion(index) ?: return

        when(suggestion.content) {
            is Favorite -> suggestionClickListener.onClickOptions(adapterId, suggestion.content as Favorite, index)
            is Place -> suggestionClickListener.onClickOptions(adapterId, suggestion as Suggestion<out Place>, index)
        }

    }

    override fun getItemCount(): Int {
        return adapterItems.size
    }

    /**
     * The casts rely on getItemViewType having chosen the holder from the same position's model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionHeaderViewHolder -> {
                with(adapterItems[position] as PlacesSectionHeader) {
                    holder.bind(name)
                }
            }

            is SuggestionViewHolder -> {
                with(adapterItems[position] as PlacesItem<*>) {
                    holder.bind(suggestion, showOptions, distance)
                }
            }

            is ActionViewHolder -> {
                with(adapterItems[position]) {
                    when (val item = this) {
                        is SetOnMapItem -> holder.bind(item.suggestion)
                        else -> holder.bind((item as CurrentLocationItem).suggestion)
                    }
                }
            }
        }
    }

    /**
     * View type ids from getItemViewType; onCreateViewHolder treats any other id as a suggestion
     * row.
     */
    companion object {
        private const val ITEM_TYPE_SECTION_HEADER = 0
        private const val ITEM_TYPE_SUGGESTION = 1
        private const val ITEM_TYPE_ACTION = 2
    }
}
