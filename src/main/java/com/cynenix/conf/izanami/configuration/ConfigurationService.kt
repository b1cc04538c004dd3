/*
 * Contract for refreshing configuration, optionally skipping when a cached copy exists.
 */
package com.cynenix.conf.izanami.configuration

interface ConfigurationService {
    suspend fun fetchConfiguration(skipIfCached: Boolean = false)
}
