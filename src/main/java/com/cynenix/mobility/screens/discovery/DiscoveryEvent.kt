/*
 * Sealed set of discovery-screen events; its only member is a singleton for a position-request
 * click.
 */
package com.cynenix.mobility.screens.discovery

sealed class DiscoveryEvent {
    object OnPositionRequestClicked : DiscoveryEvent()
}
