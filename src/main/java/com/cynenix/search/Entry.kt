/*
 * Pairs an integer action with an item of any type.
 */
package com.cynenix.search

data class Entry<out T>(@JvmField val action: Int, @JvmField val item: T) {
    companion object {

        fun <T> create(action: Int, item: T) =
            Entry(action, item)
    }
}
