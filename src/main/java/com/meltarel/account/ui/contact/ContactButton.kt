package com.meltarel.account.ui.contact

/**
 * What a contact button shows and does.
 */
data class ContactButton(
    val title: String,
    val action: () -> Unit,
)
