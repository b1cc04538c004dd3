package com.cynenix.user.credentials

import kotlinx.coroutines.flow.Flow

/**
 * The interceptor compares results of retrieveCredentials by equality, so implementations should
 * return equal objects for unchanged credentials.
 */
interface CredentialsManager {
    /**
     * Retrieves, restores and returns the currently active credentials.
     */
    suspend fun retrieveCredentials(): MeltarelCredentials?

    /**
     * Stores the provided [credentials].
     */
    suspend fun storeCredentials(credentials: MeltarelCredentials)

    /**
     * Clears all stored credential data.
     */
    suspend fun clearCredentials()

    /**
     * Value indication whether a completed credentials object exists.
     */
    val hasCredentials: Boolean

    /**
     * A flow emitting [MeltarelCredentials] whenever the current credentials have been updated.
     */
    val onCredentialsUpdated: Flow<MeltarelCredentials?>
}
