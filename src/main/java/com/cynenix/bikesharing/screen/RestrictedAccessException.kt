/*
 * An exception for restricted access that carries the configuration, a message, and optional app
 * and store URLs.
 */
package com.cynenix.bikesharing.screen

import com.cynenix.msp.configuration.MspConfiguration

public class RestrictedAccessException(
    public val config: MspConfiguration,
    override val message: String,
    public val appUrl: String?,
    public val storeUrl: String?
) : Exception(message)
