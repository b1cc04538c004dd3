/*
 * Models the rows of a support screen as a sealed hierarchy of clickable items, plain descriptions
 * and checkboxes. Each row reports a fixed numeric row type and whether a divider follows it.
 * Items and checkboxes carry a RowAction, which the view model turns into UI actions or a debug
 * header toggle. Equality and hash codes are written out by hand over every constructor property,
 * so rows compare by content.
 */
package com.meltarel.account.ui.support

import android.net.Uri
import com.cynenix.eventtracking.Event

sealed class SupportRowModel {
    /**
     * Fixed per subclass: 0 for Item, 1 for Description and 2 for Checkbox.
     */
    abstract val rowType: Int
    /**
     * Only Item returns true; Description and Checkbox both return false.
     */
    abstract val hasDivider: Boolean

    class Item(
        val id: Int,
        val text: String,
        val action: RowAction,
        val clickTrackingEvent: Event<Any>? = null,
        val featureFlag: String? = null
    ) : SupportRowModel() {

        override val rowType: Int = 0
        override val hasDivider: Boolean = true

        /**
         * All five properties must match, so two Items with the same id but different text are
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (id != other.id) return false
            if (text != other.text) return false
            if (action != other.action) return false
            if (clickTrackingEvent != other.clickTrackingEvent) return false
            if (featureFlag != other.featureFlag) return false

            return true
        }

        /**
         * Each field is folded in with a multiplier of 31, and a null optional field contributes
         * 0. For example, an Item with a null event and a null flag hashes like one with the same
         * id, text and action whose two trailing values are 0.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + text.hashCode()
            result = 31 * result + action.hashCode()
            result = 31 * result + (clickTrackingEvent?.hashCode() ?: 0)
            result = 31 * result + (featureFlag?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Item(id=$id, text=$text, action=$action, clickTrackingEvent=$clickTrackingEvent, featureFlag=$featureFlag)"
    }

    class Description(
        val id: Int,
        val text: String
    ) : SupportRowModel() {

        override val rowType: Int = 1
        override val hasDivider: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Description) return false

            if (id != other.id) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + text.hashCode()
            return result
        }

        override fun toString(): String = "Description(id=$id, text=$text)"
    }

    class Checkbox(
        val id: Int,
        val text: String,
        val action: RowAction,
        val checked: Boolean
    ) : SupportRowModel() {

        override val rowType: Int = 2
        override val hasDivider: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Checkbox) return false

            if (id != other.id) return false
            if (text != other.text) return false
            if (action != other.action) return false
            if (checked != other.checked) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + text.hashCode()
            result = 31 * result + action.hashCode()
            // The Boolean contributes 1 when checked and 0 otherwise, so toggling changes the
            // hash.
            result = 31 * result + (if (checked) 1 else 0)
            return result
        }

        override fun toString(): String = "Checkbox(id=$id, text=$text, action=$action, checked=$checked)"
    }

    /**
     * The three objects are singletons and compare by identity, while OpenUrl compares by url,
     * openInCustomTab and trackingEvent.
     */
    sealed class RowAction {
        object ShowContact : RowAction()
        object RateTheApp : RowAction()
        object ToggleDebugInterceptor : RowAction()

        /**
         * The url may be null. When it is, clicking the Item makes the view model post null
         * instead of an OpenUrl action.
         */
        data class OpenUrl(
            val url: Uri?,
            val openInCustomTab: Boolean = false,
            val trackingEvent: Event<Any>? = null
        ) : RowAction()
    }
}
