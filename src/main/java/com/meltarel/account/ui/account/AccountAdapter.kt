/*
 * Turns a list of AccountRowModel rows into three kinds of views and wires them to the three
 * callbacks given at construction. getItemViewType picks the kind from the row, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the row back to the type that kind was
 * chosen for. needDivider reuses the same view type, and DIFF decides which rows count as the same
 * item when the list is replaced.
 */
package com.meltarel.account.ui.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.divider.ThemeListItemDivider
import com.meltarel.account.databinding.AdapterItemAccountItemBinding
import com.meltarel.account.databinding.AdapterItemAccountItemDescriptionBinding
import com.meltarel.account.databinding.AdapterItemAccountItemRegisterBinding

/**
 * Shows the rows of the account tab: the sign-in invitation, navigation rows and text rows.
 * Only navigation rows get a divider.
 */
class AccountAdapter(
    private val itemClickListener: (AccountRowModel.Navigation) -> Unit,
    private val itemLongClickListener: (AccountRowModel.Navigation) -> Unit,
    private val loginClickListener: () -> Unit,
) : ListAdapter<AccountRowModel, RecyclerView.ViewHolder>(DIFF), ThemeListItemDivider.VisibilityProvider {

    /**
     * The when has no else, so Register and Navigation cover every row; a Navigation row with
     * DESCRIPTION style becomes TYPE_DESCRIPTION and any other style becomes TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int = when (val row = getItem(position)) {
        is AccountRowModel.Register -> TYPE_REGISTER
        is AccountRowModel.Navigation ->
            if (row.style == AccountNavigationItem.Style.DESCRIPTION) TYPE_DESCRIPTION else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_REGISTER -> RegisterViewHolder(AdapterItemAccountItemRegisterBinding.inflate(inflater, parent, false))
            TYPE_DESCRIPTION -> DescriptionViewHolder(AdapterItemAccountItemDescriptionBinding.inflate(inflater, parent, false))
            else -> ItemViewHolder(AdapterItemAccountItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created for the view type that getItemViewType
        // derived from the row at the same position.
        when (holder) {
            is RegisterViewHolder -> holder.bind(getItem(position) as AccountRowModel.Register)
            is DescriptionViewHolder -> holder.bind(getItem(position) as AccountRowModel.Navigation)
            is ItemViewHolder -> holder.bind(getItem(position) as AccountRowModel.Navigation)
        }
    }

    /**
     * Example: for rows Register, Navigation with DESCRIPTION style and Navigation with another
     * style, only position 2 gets a divider.
     */
    override fun needDivider(position: Int, list: RecyclerView): Boolean =
        getItemViewType(position) == TYPE_ITEM

    private inner class ItemViewHolder(private val binding: AdapterItemAccountItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(row: AccountRowModel.Navigation) = with(binding.root) {
            primaryText = row.title
            // An icon of 0 means no icon, so the icon call is skipped.
            if (row.icon != 0) setLeadingIconDrawable(row.icon)
            setOnClickListener { itemClickListener(row) }
            // The long-click callback runs every time, but the press is consumed only when the row
            // has an onLongClick.
            setOnLongClickListener {
                itemLongClickListener(row)
                row.onLongClick != null
            }
        }
    }

    private inner class DescriptionViewHolder(private val binding: AdapterItemAccountItemDescriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(row: AccountRowModel.Navigation) = with(binding.root) {
            text = row.title
            setOnClickListener { itemClickListener(row) }
            setOnLongClickListener {
                itemLongClickListener(row)
                row.onLongClick != null
            }
        }
    }

    private inner class RegisterViewHolder(private val binding: AdapterItemAccountItemRegisterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(row: AccountRowModel.Register) {
            // A null text leaves the button showing the text it already has.
            row.signInButtonText?.let { binding.registerButton.text = it }
            binding.registerButton.setOnClickListener { loginClickListener() }
        }
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_DESCRIPTION = 1
        const val TYPE_REGISTER = 2

        val DIFF = object : DiffUtil.ItemCallback<AccountRowModel>() {
            override fun areItemsTheSame(oldItem: AccountRowModel, newItem: AccountRowModel) =
                when {
                    // Navigation rows are matched by title, so a renamed row is treated as a
                    // removal plus an insertion rather than a change; any two rows of another same
                    // class count as the same item.
                    oldItem is AccountRowModel.Navigation && newItem is AccountRowModel.Navigation ->
                        oldItem.title == newItem.title
                    else -> oldItem::class == newItem::class
                }

            // Compares with equals, so a change in any field that the row's equals covers rebinds
            // that row.
            override fun areContentsTheSame(oldItem: AccountRowModel, newItem: AccountRowModel) =
                oldItem == newItem
        }
    }
}
