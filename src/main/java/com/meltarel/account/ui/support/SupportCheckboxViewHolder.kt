/*
 * Builds a checkbox row for the support list and binds a SupportRowModel.Checkbox to it. from()
 * inflates the layout and wraps it, then bind() sets the row text and checked state and reports
 * each check change with the bound model.
 */
package com.meltarel.account.ui.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarel.account.databinding.ListItemCheckboxSupportBinding
import com.cynenix.theme.widget.ThemeOneLineListItem

class SupportCheckboxViewHolder private constructor(private val dataBinding: ListItemCheckboxSupportBinding) :
    RecyclerView.ViewHolder(dataBinding.root) {

    fun bind(
        supportRowModel: SupportRowModel.Checkbox,
        checkListener: (SupportRowModel.Checkbox, Boolean) -> Unit,
    ) {
        with(dataBinding.root) {
            primaryText = supportRowModel.text
            checkEndChecked = supportRowModel.checked
            // Each bind passes a new listener that captures this call's model, so a recycled row
            // reports changes against the model it now shows.
            setCheckListener { _, isChecked ->
                checkListener(supportRowModel, isChecked)
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): SupportCheckboxViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView attaches the row view itself.
            val dataBinding = ListItemCheckboxSupportBinding.inflate(layoutInflater, parent, false)
            return SupportCheckboxViewHolder(dataBinding)
        }
    }
}
