/*
 * Holds one filter option: an id, a name, vehicle types, two icon URLs and an active flag.
 */
package com.tallevex.aroundme.models

data class ModalityFilterGroup(
    val id: String,
    val name: String,
    val vehicleTypes: List<String>,
    val activeIconUrl: String,
    val inactiveIconUrl: String,
    val isActive: Boolean
)
