/*
 * Turns Android connectivity callbacks into a boolean flow that is true while the device has
 * validated internet access. On API level Q and above it follows the default network's callbacks.
 * Below that it rereads the active network info on each connectivity broadcast. Each branch sends
 * the current state first, then registers a listener that is removed when the collector cancels,
 * and the public method drops repeated values and samples the result.
 */
package com.cynenix.connectivity

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.sample

@OptIn(FlowPreview::class)
class CoroutineConnectivityManager(val application: Application) : ConnectivityManager {

    /**
     * Resolved lazily on first access, so the system service is not fetched until a flow is
     * collected or a check runs.
     */
    private val connectivityManager: android.net.ConnectivityManager by lazy {
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    }

    override fun observeInternetConnectivity(): Flow<Boolean> {
        val flow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            observeNetworkState()
        } else {
            observeLegacyNetworkState()
        }
        // sample(200) passes on at most the latest value per 200 ms period, so a brief drop and
        // restore inside one period may never reach collectors.
        return flow
            .distinctUntilChanged()
            .sample(200)
    }

    @SuppressWarnings("SuspendFunction")
    private fun observeNetworkState(): Flow<Boolean> = callbackFlow {

        // The initial value gives collectors a state before any callback fires.
        trySend(isConnected(connectivityManager.activeNetwork))

        val networkCallback = object : android.net.ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable sends true without checking capabilities, and a later
                // onCapabilitiesChanged can correct it to false if the network is not validated.
                trySend(true)
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(isConnected(network, networkCapabilities))
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }

        connectivityManager.registerDefaultNetworkCallback(networkCallback)

        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    @Suppress("DEPRECATION")
    @SuppressWarnings("SuspendFunction")
    private fun observeLegacyNetworkState(): Flow<Boolean> = callbackFlow {

        // A missing active network reads as disconnected.
        val initialConnectionState = connectivityManager.activeNetworkInfo?.isConnected ?: false
        trySend(initialConnectionState)

        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val isConnected = connectivityManager.activeNetworkInfo?.isConnected
                trySend(isConnected ?: false)
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
        application.registerReceiver(broadcastReceiver, intentFilter)

        awaitClose {
            application.unregisterReceiver(broadcastReceiver)
        }
    }

    // A network counts as connected only if it offers internet access and has been validated
    private fun isConnected(
        network: Network?,
        networkCapabilities: NetworkCapabilities? = network?.let { connectivityManager.getNetworkCapabilities(it) }
    ): Boolean = networkCapabilities?.let {
        // A null network or null capabilities skips this block and yields false.
        val hasInternetCapability = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val isValid = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        hasInternetCapability && isValid
    } ?: false

    companion object
}
