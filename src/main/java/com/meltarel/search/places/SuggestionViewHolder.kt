/*
 * Renders one place suggestion as a Compose list row inside a RecyclerView item, with title,
 * description, leading icon, distance text and an optional options icon. The two setters wire
 * clicks on the whole row and clicks on the end icon. The options listener is read only at click
 * time, so it may be set before or after bind.
 */
package com.meltarel.search.places

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.model.Suggestion
import com.cynenix.themecompose.Theme
import com.cynenix.themecompose.components.listitem.LeadingIconSize
import com.cynenix.themecompose.components.listitem.MultiLineListItem
import com.cynenix.themecompose.components.listitem.OneLineIcon
import com.cynenix.themecompose.components.listitem.model.MultiLineListItemComponentModel
import com.cynenix.tools.doOnSingleClick
import java.util.Locale
import kotlin.math.roundToInt

internal class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Invoked with the row's itemView, not the icon itself, when the end icon is tapped.
     */
    private var optionClicklistener: ((View) -> Unit)? = null
    /**
     * Looked up once on the first bind and reused after that; NONE mode skips lazy
     * synchronization.
     */
    private val suggestionMultiLineListItem by lazy(LazyThreadSafetyMode.NONE) {
        itemView.findViewById<ComposeView>(R.id.suggestionWrapper)
    }

    /**
     * Each call replaces the ComposeView's content. A non-null calculatedDistance overrides the
     * suggestion's own distance.
     */
    fun bind(suggestion: Suggestion<*>, showOptions: Boolean, calculatedDistance: String?) {
        suggestionMultiLineListItem.setContent {
            Theme {
                val title = suggestion.title
                val subtitle = suggestion.description ?: ""
                // The options icon appears only when it is requested and the suggestion is neither
                // the current location nor pick-on-map.
                val icon = if (isFavorable(showOptions, suggestion)) {
                    R.drawable.searchui_ic_options
                } else {
                    null
                }

                val suggestedDistance = getDistance(calculatedDistance, suggestion.distance)
                val moreOptions = stringResource(
                    R.string.mi_a11y_search_searchInput_icon_moreOptions,
                    suggestion.title
                )
                MultiLineListItem(
                    model = MultiLineListItemComponentModel(
                        iconEnd = icon,
                        primaryText = title,
                        secondaryText = subtitle,
                        iconEndDescription = suggestedDistance,
                        iconEndContentDescription = moreOptions
                    ),
                    leadingIcon = {
                        if (suggestion.iconUrl != null) {
                            // A remote icon URL takes priority over the bundled resource icon.
                            OneLineIcon(
                                imageUrl = suggestion.iconUrl!!,
                                iconSize = LeadingIconSize.BIG
                            )
                        } else {
                            OneLineIcon(
                                resourceId = suggestion.icon,
                                iconSize = LeadingIconSize.BIG
                            )
                        }
                    },
                    iconEndClick = { optionClicklistener?.invoke(itemView) }
                )
            }
        }
    }

    /**
     * Distances below 1000 m are rounded, so 742.6 gives "743 m". Larger values become kilometres
     * with one decimal, so 1234.0 gives "1.2 km" and 2000.0 gives "2.0 km". The check uses the raw
     * value, so 999.6 gives "1000 m".
     */
    private fun getDistance(calculatedDistance: String?, distance: Double?): String {
        val suggDistance = when {
            distance != null -> when {
                distance < 1000 -> distance.roundToInt().toString() + " m"
                else -> "${String.format(
                    Locale.US,
                    "%.1f",
                    distance / 1000
                ).toDouble()} km"
            }

            else -> ""
        }
        // With no calculated value and no suggestion distance, the result is an empty string.
        return calculatedDistance ?: suggDistance
    }

    /**
     * A null listener clears the row's click handling; a non-null one is attached through
     * doOnSingleClick.
     */
    fun setOnClickListener(listener: ((View) -> Unit)?) {
        listener?.let {
            itemView.doOnSingleClick(listener = listener)
        } ?: run {
            itemView.setOnClickListener(null)
        }
    }

    /**
     * The listener is only stored here; the end-icon click in bind reads it when tapped.
     */
    fun setOnOptionsClickListener(listener: ((View) -> Unit)?) {
        optionClicklistener = listener
    }

    private fun isFavorable(showOptions: Boolean, suggestion: Suggestion<*>) = (
            showOptions &&
                    suggestion.id() != "current-location-id" &&
                    suggestion.id() != "PIN_SELECT_ON_MAP")
}
