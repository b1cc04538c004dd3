/*
 * Holds a contact option with a title, a priority and a click callback.
 */
package com.meltarel.account.ui.contact

data class ContactChannel(
    val title: String,
    val priority: Int,
    val action: () -> Unit,
)
