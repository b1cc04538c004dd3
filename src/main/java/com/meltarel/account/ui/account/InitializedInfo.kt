package com.meltarel.account.ui.account

/**
 * A null destination means the item has no click action; trailingClick (a long click) defaults to
 * none, and both receive the current sign-in flag.
 */
data class InitializedInfo(
    val title: String,
    val destination: ((isSignedIn: Boolean, AccountNavigation) -> Unit)?,
    val trailingClick: ((isSignedIn: Boolean, AccountNavigation) -> Unit)? = null
)
