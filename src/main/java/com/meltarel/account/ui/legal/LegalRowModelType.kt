package com.meltarel.account.ui.legal

/**
 * Contains the types of rows that are displayed in a "legal" screen.
 */
enum class LegalRowModelType {
    /**
     * A row that only opens a URI.
     */
    NORMAL,

    /**
     * The row for the consent manager.
     */
    CONSENT_MANAGER,

    /**
     * The row to open a screen that shows the licenses and software
     * this app contains.
     */
    SOFTWARE_LICENCES,

    /**
     * The row to open a screen where the environment can be chosen.
     */
    ENVIRONMENT
}
