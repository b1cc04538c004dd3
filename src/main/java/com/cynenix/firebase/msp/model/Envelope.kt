/*
 * Holds a record's converter payload under data, ignoring unknown fields.
 */
package com.cynenix.firebase.msp.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties

@Keep
@IgnoreExtraProperties
data class Envelope<T : PointConverter>(val data: T? = null)
