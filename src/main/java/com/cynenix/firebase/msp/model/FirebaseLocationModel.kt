/*
 * Serializable latitude and longitude pair that Moshi handles through
 * FirebaseLocationModelJsonAdapter; each field defaults to 0.0 when absent.
 */
package com.cynenix.firebase.msp.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class FirebaseLocationModel(val latitude: Double? = 0.0, val longitude: Double? = 0.0) : Serializable {
    companion object {
        const val serialVersionUID: Long = 2341324324L
    }
}
