/*
 * Binds each MailClientItem to a one-line list row that shows its icon and label. Tapping a row
 * starts the item's intent using the row's own context. The item list is fixed when the adapter is
 * built.
 */
package com.cynenix.theme.emailclient

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynenix.theme.R
import com.cynenix.theme.widget.ThemeOneLineListItem

class MailClientAdapter(private val items: List<MailClientItem>) :
  RecyclerView.Adapter<MailClientAdapter.MailClientViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailClientViewHolder {
    val view = LayoutInflater
      .from(parent.context)
      .inflate(R.layout.theme_mailclient_choose_list_item, parent, false)
    return MailClientViewHolder(view)
  }

  override fun onBindViewHolder(holder: MailClientViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount() = items.size

  class MailClientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once per holder and reused on every bind.
     */
    private val listItem = itemView.findViewById<ThemeOneLineListItem>(R.id.theme_mailclient_list_item_container)

    fun bind(item: MailClientItem) {
      listItem.leadingIcon = item.icon
      listItem.primaryText = item.name
      // The listener is replaced on each bind, so a recycled row launches the item it currently
      // shows.
      itemView.setOnClickListener {
        it.context.startActivity(item.intent)
      }
    }
  }
}
