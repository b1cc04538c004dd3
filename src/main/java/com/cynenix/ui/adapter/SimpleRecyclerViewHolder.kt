/*
 * Wraps an inflated view of type T in a RecyclerView holder.
 */
package com.cynenix.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleRecyclerViewHolder<T : View>(val view: T) : RecyclerView.ViewHolder(view)
