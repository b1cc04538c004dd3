/*
 * Describes one adapter row: its view type key, its stable id and how it binds a holder.
 */
package com.cynenix.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import java.util.UUID

interface ViewType {

    val viewType: Int

    val stableId: Long

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    fun randomStableId() = UUID.randomUUID().hashCode().toLong()
}
