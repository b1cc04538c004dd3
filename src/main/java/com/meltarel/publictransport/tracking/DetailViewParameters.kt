/*
 * Holds one route's detail values: id, CTA flags, optional price, rank among totalRoutesCount,
 * named start and end coordinates, leg count and distances.
 */
package com.meltarel.publictransport.tracking

data class DetailViewParameters(
	val routeId: String,
	val ticketCTA: Boolean,
	val priceEUR: Double?,
	val alarmCTA: Boolean,
	val liveNavigationCTA: Boolean,
	val rank: Long,
	val totalRoutesCount: Long,
	val startName: String,
	val startLat: Double,
	val startLon: Double,
	val endName: String,
	val endLat: Double,
	val endLon: Double,
	val numberOfPTLegs: Long,
	val distanceInMeters: Long,
	val distanceInMinutes: Long
)
