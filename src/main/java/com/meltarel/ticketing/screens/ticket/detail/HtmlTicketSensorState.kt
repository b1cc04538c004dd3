/*
 * A state that is either unset or holds one emitted float value.
 */
package com.meltarel.ticketing.screens.ticket.detail

sealed class HtmlTicketSensorState {

    object Uninitialized : HtmlTicketSensorState()

    data class OnEmit(val sensorValue: Float) : HtmlTicketSensorState()
}
