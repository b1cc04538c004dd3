/*
 * Declares a single source of internet-connectivity updates as a boolean flow.
 */
package com.cynenix.connectivity

import kotlinx.coroutines.flow.Flow

interface ConnectivityManager {
    fun observeInternetConnectivity(): Flow<Boolean>
}
