package com.cynenix.network.environment

/**
 * Callers read and write the selected environment through defaultEnvironment.
 */
interface EnvironmentManager {

    /**
     * Gets the selected environment.
     */
    var defaultEnvironment: Environment

    /**
     * Returns the available environments.
     */
    val availableEnvironments: List<Environment>
}
