/*
 * Names the kinds of support rows the view model receives.
 */
package com.meltarel.account.ui.support

enum class SupportRowTypes {
    DESCRIPTION,
    SUBSCRIPTION,
    FAQ,
    GET_IN_TOUCH,
    RATE,
    DEBUG_INTERCEPTOR,
}
