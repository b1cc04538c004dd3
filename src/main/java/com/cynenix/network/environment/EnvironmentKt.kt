/*
 * Maps three known environment display names to short labels and returns any other name unchanged.
 */
@file:JvmName("EnvironmentKt")

package com.cynenix.network.environment

fun Environment.simpleName() = when (name) {
    "1UP Dev" -> "development"
    "1UP Staging" -> "staging"
    "1UP Prod" -> "production"
    else -> name
}
