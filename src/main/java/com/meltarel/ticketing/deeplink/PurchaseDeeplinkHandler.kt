/*
 * Turns a ticket-purchase deeplink into a vending-machine booking request. It reads the agency,
 * source and optional payload query parameters. It builds a state map, either by parsing the
 * payload JSON or from the agency and source. It wraps that map in a version-1 TicketingPayload
 * and passes it to the bookable's startBooking, with the activity as navigation.
 */
package com.meltarel.ticketing.deeplink

import android.app.Activity
import android.net.Uri
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.publictransport.model.api.Vm
import com.meltarel.publictransport.model.ticketing.VmStateProps
import com.meltarel.publictransport.model.ticketing.toVmState
import com.meltarel.ticketing.MultiModalBookable
import com.cynenix.deeplink.DeeplinkHandler
import com.cynenix.navigation.FragmentNavigation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber

class PurchaseDeeplinkHandler(
    private val bookable: MultiModalBookable
) : DeeplinkHandler {

    /**
     * Parses a JSON object into a map with string keys; it is built on first use, which happens
     * only when a payload is present.
     */
    private val moshi: JsonAdapter<Map<String, Any>> by lazy {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        Moshi.Builder().build().adapter<Map<String, Any>>(type)
    }

    override fun handle(uri: Uri, activity: Activity) {
        val agencyValue = uri.getQueryParameter("pt_ticket_purchase_agency_id")
        val sourceValue = uri.getQueryParameter("pt_ticket_purchase_source")
        val payloadValue = uri.getQueryParameter("pt_ticket_purchase_payload")

        // Agency and source are required and payload is optional; if either required value is
        // missing, an error is logged and no booking starts.
        if (agencyValue == null || sourceValue == null) {
            Timber.e("Deeplink to pt_ticket_purchase missing pt_ticket_purchase_agency_id or pt_ticket_purchase_source")
            return
        }

        // Use the JSON payload if present, otherwise build the state from agency and source
        val vmStateJson = payloadValue?.let {
            // A null result from fromJson also falls through the elvis to the state built from
            // agency and source.
            moshi.fromJson(payloadValue)
        } ?: VmStateProps(
            source = sourceValue,
            authority = agencyValue
        ).toVmState()

        val paymentFlowData = TicketingData.VmData(
            action = "vending-machine",
            cta = TicketingData.VmData.Cta(
                authority = agencyValue,
                vm = Vm(
                    id = agencyValue,
                    state = vmStateJson
                ),
                source = sourceValue
            )
        )

        val ticketingPageData = TicketingPayload(
            data = paymentFlowData,
            version = 1
        )

        // Throws ClassCastException unless the activity implements FragmentNavigation.
        bookable.startBooking(ticketingPageData, activity as FragmentNavigation)
    }
}
