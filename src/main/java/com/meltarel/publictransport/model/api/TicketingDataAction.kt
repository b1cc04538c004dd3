/*
 * Marker annotation, kept at runtime, that is placed on TicketingData's action property.
 */
package com.meltarel.publictransport.model.api

@Retention(AnnotationRetention.RUNTIME)
annotation class TicketingDataAction
