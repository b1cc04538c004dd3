/*
 * Binds action sheet list items into RecyclerView rows, with one layout for the whole list chosen
 * by the config's type. onCreateViewHolder inflates a one-line or multi-line row and gives it a
 * click handler that passes the row's current adapter position to the listener from
 * setOnListItemSelected. onBindViewHolder fills the row from the item at that position.
 */
package com.cynenix.theme.actionsheet

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.theme.R
import com.cynenix.theme.inflate
import com.cynenix.theme.widget.ThemeMultiLineListItem
import com.cynenix.theme.widget.ThemeOneLineListItem

class ThemeActionSheetListAdapter(private val config: ActionSheetConfig) :
    ListAdapter<ActionSheetListItem, RecyclerView.ViewHolder>(DIFF) {

    private var selectListener: ((Int) -> Unit)? = null

    /**
     * Every position gets the same view type, so all rows in a list share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (config.type) {
            ActionSheetListType.SMALL -> VT_LIST_SMALL
            else -> VT_LIST_DEFAULT
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val vh = when (viewType) {
            VT_LIST_DEFAULT -> DefaultListViewHolder(
                parent.inflate(R.layout.theme_action_sheet_list_item_default, false)
            )

            VT_LIST_SMALL -> SmallListViewHolder(
                parent.inflate(R.layout.theme_action_sheet_list_item_small, false)
            )

            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
        // The listener field is read at click time, not captured here, so a listener set after
        // rows exist still receives clicks. bindingAdapterPosition can be RecyclerView.NO_POSITION
        // (-1) while a row is being removed, and that value is passed on unchanged.
        vh.itemView.setOnClickListener {
            selectListener?.invoke(vh.bindingAdapterPosition)
        }
        return vh
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            VT_LIST_DEFAULT -> {
                holder as DefaultListViewHolder
                // isLastItem is true only at index itemCount - 1; with three items, that is
                // position 2.
                holder.bind(
                    getItem(position),
                    config,
                    isLastItem = position == itemCount - 1
                )
            }
            VT_LIST_SMALL -> {
                holder as SmallListViewHolder
                holder.bind(getItem(position))
            }
        }
    }

    fun setOnListItemSelected(listener: ((Int) -> Unit)?) {
        selectListener = listener
    }

    class SmallListViewHolder(private val listItem: View) : RecyclerView.ViewHolder(listItem) {

        /**
         * The one-line row shows no secondary text, and it takes its trailing icon only from a
         * drawable resource, so a trailing URI has no effect here.
         */
        fun bind(model: ActionSheetListItem) {
            with(listItem as ThemeOneLineListItem) {
                primaryText = model.primaryText
                model.trailingIcon?.let { icon ->
                    icon.drawableResource?.let {
                        setTrailingIconDrawable(ContextCompat.getDrawable(context, it))
                    }
                }
                model.leadingIcon?.let { icon ->
                    icon.uri?.let { setLeadingIcon(it) }
                    // When an icon has both a URI and a drawable resource, both are applied in
                    // turn, with the drawable applied last.
                    icon.drawableResource?.let {
                        leadingIcon = ContextCompat.getDrawable(context, it)
                    }
                    setLeadingIconSize(
                        if (icon.isBig) ThemeOneLineListItem.LeadingIconSize.BIG
                        else ThemeOneLineListItem.LeadingIconSize.NORMAL
                    )
                }
            }
        }
    }

    class DefaultListViewHolder(private val listItem: View) : RecyclerView.ViewHolder(listItem) {

        /**
         * For three items and no footer, rows 0 and 1 get a divider and row 2 does not; when a
         * footer is present, all three rows get one.
         */
        fun bind(model: ActionSheetListItem, config: ActionSheetConfig, isLastItem: Boolean) {
            with(listItem as ThemeMultiLineListItem) {
                primaryText = model.primaryText
                secondaryText = model.secondaryText
                model.trailingIcon?.let { icon ->
                    icon.uri?.let { setTrailingIcon(it) }
                    icon.drawableResource?.let { setTrailingIcon(it) }
                }
                // The last item only gets a divider when a footer follows it
                hasDivider = !isLastItem || isLastItem && config.footerContainer != null
                model.leadingIcon?.let { icon ->
                    if (icon.isBig) {
                        icon.uri?.let { setLeadingIconBig(it) }
                        icon.drawableResource?.let { setLeadingIconBigDrawable(it) }
                    } else {
                        icon.uri?.let { setLeadingIcon(it) }
                        icon.drawableResource?.let { setLeadingIconDrawable(it) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are the only view types; onCreateViewHolder throws IllegalArgumentException for
         * any other value.
         */
        private const val VT_LIST_DEFAULT = 1
        private const val VT_LIST_SMALL = 2

        /**
         * Both checks use data-class equality over all four fields, so a change to any field makes
         * DiffUtil treat the row as removed and inserted rather than updated in place.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ActionSheetListItem>() {
            override fun areItemsTheSame(
                oldItem: ActionSheetListItem,
                newItem: ActionSheetListItem,
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ActionSheetListItem,
                newItem: ActionSheetListItem,
            ) = oldItem == newItem
        }
    }
}
