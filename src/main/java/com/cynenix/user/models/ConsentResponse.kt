package com.cynenix.user.models

/**
 * A consent group lists its consents in the same form as the current mandatory consents.
 */
internal typealias ConsentResponse = Consent
