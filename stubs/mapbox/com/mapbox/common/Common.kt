// Stands in for the Mapbox SDK (common): only the members the project's code calls.
package com.mapbox.common

class ConfigurationServiceError(val message: String)

fun interface ConfigurationServiceStartUpdateConfig {
    fun run(error: ConfigurationServiceError?)
}

fun interface ConfigurationServiceStopUpdateConfig {
    fun run(error: ConfigurationServiceError?)
}
