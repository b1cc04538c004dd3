/*
 * Holds either an active book item or an error, and the overloaded create factories pick the case
 * by argument type.
 */
package com.cynenix.msp.book.model

import androidx.annotation.Keep

import com.cynenix.msp.book.active.ActiveBookItem

@Keep
sealed class BookItemOrError {
    data class BookItem(val item: ActiveBookItem) : BookItemOrError()

    data class Error(val error: Throwable) : BookItemOrError()

    companion object {
        fun create(item: ActiveBookItem) : BookItemOrError = BookItem(item)

        fun create(error: Throwable) : BookItemOrError = Error(error)
    }
}
