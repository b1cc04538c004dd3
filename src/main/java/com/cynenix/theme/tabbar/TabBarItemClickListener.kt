/*
 * Callback for a tab click, given the clicked position and its item.
 */
package com.cynenix.theme.tabbar

interface TabBarItemClickListener {
    fun onItemClick(position: Int, item: TabBarItem)
}
