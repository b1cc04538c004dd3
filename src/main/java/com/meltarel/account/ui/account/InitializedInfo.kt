package com.meltarel.account.ui.account

/**
 * A null onClick means the item has no click action; onLongClick defaults to none, and both
 * receive the current sign-in flag.
 */
data class InitializedInfo(
    val title: String,
    val onClick: ((isSignedIn: Boolean, AccountNavigation) -> Unit)?,
    val onLongClick: ((isSignedIn: Boolean, AccountNavigation) -> Unit)? = null
)
