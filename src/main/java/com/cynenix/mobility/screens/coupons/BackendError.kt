package com.cynenix.mobility.screens.coupons

/**
 * The body of a rejected coupon request, e.g. {"code":"CODE_NOT_FOUND"}.
 */
data class BackendError(val code: String?)
