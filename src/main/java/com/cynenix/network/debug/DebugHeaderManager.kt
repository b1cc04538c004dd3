/*
 * Declares a suspendable switch for debug headers, which can be read and set.
 */
package com.cynenix.network.debug

interface DebugHeaderManager {
    suspend fun isEnable(): Boolean
    suspend fun toggleHeader(enable: Boolean)
}
