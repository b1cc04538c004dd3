/*
 * Holds one modality filter entry; its name is private, while id, url and isActive are public.
 */
package com.cynenix.themecompose.components.stationmonitor.model

data class ModalityFilterInfo (
    val id: String,
    private val name: String,
    val url: String,
    val isActive: Boolean,
)
