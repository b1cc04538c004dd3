/*
 * State pushed to the goodbye screen, carrying a privacy-policy URL that may be null.
 */
package com.meltarel.account.goodbye

sealed class GoodbyeViewData {
    class UpdateDescriptionText(
        val privatePolicyUrl: String?
    ) : GoodbyeViewData()
}
