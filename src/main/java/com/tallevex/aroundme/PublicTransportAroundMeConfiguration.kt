/*
 * Supplies the provider id that PublicTransportMapSearchable reports to the map host.
 */
package com.tallevex.aroundme

interface PublicTransportAroundMeConfiguration {
    val providerId : String
}
