/*
 * Limits annotated String values to the five listed constants; kept at runtime.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(NO_TICKET, VENDING_MACHINE, LOCAL_TRANSPORT, LONG_DISTANCE, MULTI_TICKET_OVERVIEW)
annotation class TicketingType
