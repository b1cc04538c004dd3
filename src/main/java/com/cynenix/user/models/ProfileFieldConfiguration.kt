/*
 * Holds a field's visible, editable and required flags plus its validation constraints, read and
 * written by Moshi.
 */
package com.cynenix.user.models

import com.cynenix.network.model.ValidationConstraints
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileFieldConfiguration(
    val isVisible: Boolean,
    val isEditable: Boolean,
    val isRequired: Boolean,
    val validationConstraints: ValidationConstraints
)
