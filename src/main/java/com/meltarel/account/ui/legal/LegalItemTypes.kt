package com.meltarel.account.ui.legal

/**
 * Contains the available "legal" items that a screen can display.
 */
enum class LegalItemTypes {
    CONSENT_MANAGER,
    PRIVACY_POLICY,
    TERMS_CONDITIONS,
    LICENSES,
    ENVIRONMENT
}
