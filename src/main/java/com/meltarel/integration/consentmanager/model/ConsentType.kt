/*
 * The two consent kinds, each mapped to its own purpose id.
 */
package com.meltarel.integration.consentmanager.model

sealed class ConsentType {
    object Functional : ConsentType()
    object Tracking : ConsentType()
}
