/*
 * Describes how one field behaves: editable and initial flags, required validation constraints and
 * optional external-editing settings, exposed as plain Java fields through @JvmField.
 */
package com.cynenix.network.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class FieldConfiguration(
    @JvmField val editable: Boolean,
    @JvmField val isInitial: Boolean,
    @JvmField val constraints: ValidationConstraints,
    @JvmField val externalEditing: ExternalEditing?
) : Parcelable
