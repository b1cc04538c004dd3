/*
 * Request body that carries a PIN as a JSON integer field named pin.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPinRequest(
    val pin: Int
)
