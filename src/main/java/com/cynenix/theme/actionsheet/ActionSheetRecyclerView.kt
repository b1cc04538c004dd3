/*
 * A vertical list for action sheet items. populateAdapter builds an adapter from the config and
 * submits its items, and it must run before a selection listener can be attached.
 */
package com.cynenix.theme.actionsheet

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cynenix.theme.R

class ActionSheetRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        inflate(context, R.layout.theme_action_sheet_recyclerview, this)

        layoutManager = LinearLayoutManager(context)
    }

    private lateinit var listAdapter: ThemeActionSheetListAdapter

    fun populateAdapter(actionSheetConfig: ActionSheetConfig) {
        listAdapter = ThemeActionSheetListAdapter(
            config = actionSheetConfig
        ).apply {
            submitList(actionSheetConfig.items)
        }

        adapter = listAdapter
    }

    /**
     * Calling this before populateAdapter throws UninitializedPropertyAccessException, because
     * listAdapter is a lateinit that is still unset.
     */
    fun setOnListItemSelectedListener(listener: ((Int) -> Unit)?) {
        listAdapter.setOnListItemSelected(listener)
    }
}
